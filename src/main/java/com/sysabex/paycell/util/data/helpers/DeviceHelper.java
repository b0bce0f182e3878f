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
}
