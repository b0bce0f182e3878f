package com.lanmezo.universal.util;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Icons and window helpers of the SDK's screens.
 */
public final class IconUtils {

    private IconUtils() {
    }

    /**
     * The app's icon.
     */
    @DrawableRes
    public static int getIcon(@NonNull Context context) {
        return context.getApplicationInfo().icon;
    }
}
