package com.sysabex.paycell.helpers.dimens;

import android.content.Context;

import com.sysabex.paycell.util.AppUtils;

/** Sizes in pixels for the screen the app runs on. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static float dpToPx(float dp) {
        return AppUtils.dpToPx(dp);
    }

    /** The gap between and around the columns of items of the width (dp) across the screen, in pixels. */
    public static int getColumnSpacing(int columns, int itemWidthDp, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return Math.max(0, (width - columns * (int) dpToPx(itemWidthDp)) / (columns + 1));
    }

    /** A formatted amount without a zero fraction ("45,00" gives "45"). */
    public static String formatAmount(String amount) {
        return amount.endsWith(",00") ? amount.substring(0, amount.length() - 3) : amount;
    }
}
