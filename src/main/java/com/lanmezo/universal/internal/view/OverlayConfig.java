package com.lanmezo.universal.internal.view;

import android.app.Activity;
import android.content.res.Resources;

import androidx.annotation.NonNull;

/**
 * Where the system bars lie over a full-screen activity: the status bar on top, the navigation
 * bar at the bottom, when the activity is laid out below them.
 */
public class OverlayConfig {

    private final int statusBarHeight;
    private final int navigationBarHeight;

    public OverlayConfig(@NonNull Activity activity, boolean underStatusBar, boolean underNavigationBar) {
        final Resources res = activity.getResources();
        statusBarHeight = underStatusBar ? dimen(res, "status_bar_height") : 0;
        navigationBarHeight = underNavigationBar ? dimen(res, "navigation_bar_height") : 0;
    }

    private static int dimen(Resources res, String name) {
        final int id = res.getIdentifier(name, "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }
}
