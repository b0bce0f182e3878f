package com.sysabex.paycell.widgets.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.Map;

/** Opens the app's activities from screens that are not inside them, or that leave their flow. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Opens the screen by its id, as a deep link to it would: home opens the pending link. */
    public static void launch(Context context, DialogInfo info) {
        Map<String, String> extras = info.getExtras();
        PaycellManagerHub.getInstance().handleDeeplink(String.valueOf(info.getScreenId()), extras.get("itemIdNew"),
                String.valueOf(info.getCategoryId()), null, null, null, null, info.getMessage(), null, null, null, null,
                null, null, null, extras.get("appMerchantId"), null, null, null, null);
        openHome(context);
    }

    /** The wallet is on the home page. */
    public static void openWallet(Context context) {
        openHome(context);
    }

    /** The add-money menu, opened in the main activity. */
    public static void openAddMoney(Context context) {
        if (context instanceof MainActivity) {
            ((MainActivity) context).openPage(com.sysabex.paycell.util.Navigation.ScreenType.RECHARGE_MENU);
        } else {
            openHome(context);
        }
    }

    /** Leaves the identity check started from another flow, back to home. */
    public static void returnFromKycFlow(Context context) {
        openHome(context);
    }

    /** Leaves the add-money flow started from another flow, back to home. */
    public static void returnFromAddMoneyFlow(Context context) {
        openHome(context);
    }

    /** Back to the main activity, closing whatever was opened above it. */
    public static void openHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Closes the activity that shows the screen. */
    public static void finish(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Tells about an offer that is taken in the Paycell card's own pages. */
    public static void showOfferDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage(LocalizedStrings.getString("paycell_offer_dialog_text"))
                .setPositiveButton(LocalizedStrings.getString("paycell_filter_ok_button"), null)
                .show();
    }
}
