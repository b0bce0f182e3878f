package net.midanex.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** What the SDK tells the engine about the device and the application. */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    /** The Android API level the device runs. */
    public static int getPlatformCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
