/*
 * Sets the window's navigation bar colour to the given ARGB value; a failure of the call is logged
 * when debuggable and otherwise ignored.
 */
package com.cylatec.samobilecapture.activity;

import android.view.Window;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Colours the navigation bar of a screen.
 */
class NavigationBarStyler {

    static void apply(boolean debuggable, Window window, int color) {
        try {
            window.setNavigationBarColor(color);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
