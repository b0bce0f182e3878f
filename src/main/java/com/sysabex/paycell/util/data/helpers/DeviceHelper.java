package com.sysabex.paycell.util.data.helpers;

import android.os.Build;

/** Facts of the device the app runs on. */
public final class DeviceHelper {
    private DeviceHelper() {
    }

    /** Huawei devices have no Google services: their operations are taken to the market place pages. */
    public static boolean isRedirectEnabled() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** The text as a whole number, or 0 when it is not one. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
