package com.lanmezo.universal.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * Parts of the SDK the app can turn on or off in its manifest.
 */
public enum Feature {
    LOADING_ACTIVITY,
    CALL_OVERLAY;

    private static final String SYSTEM_ALERT_WINDOW = "android.permission.SYSTEM_ALERT_WINDOW";

    /**
     * The loading screen shows when the app's manifest declares the LoadingActivity alias; the call
     * overlay when it asks for the permission to draw over other apps.
     */
    public boolean isEnabled(@NonNull Context context) {
        if (this == CALL_OVERLAY) {
            try {
                final String[] permissions = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
                return permissions != null && Arrays.asList(permissions).contains(SYSTEM_ALERT_WINDOW);
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return ActivityUtils.loadActivityClass(context, "com.lanmezo.universal.LoadingActivity") != null;
    }

    /** Why the feature is off, for the logs. */
    @NonNull
    public String describe(@NonNull Context context) {
        return this == CALL_OVERLAY ? name() + " needs " + SYSTEM_ALERT_WINDOW + " in the manifest of " + context.getPackageName()
                : name() + " needs the com.lanmezo.universal.LoadingActivity alias in the manifest of " + context.getPackageName();
    }
}
