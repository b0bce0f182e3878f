package com.lanmezo.universal.util;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Parts of the SDK the app can turn on or off in its manifest.
 */
public enum Feature {
    LOADING_ACTIVITY;

    /**
     * The loading screen shows when the app's manifest declares the LoadingActivity alias.
     */
    public boolean isEnabled(@NonNull Context context) {
        return ActivityUtils.loadActivityClass(context, "com.lanmezo.universal.LoadingActivity") != null;
    }
}
