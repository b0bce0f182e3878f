/*
 * Sets a window's status bar colour, logging any exception from that call instead of passing it
 * on.
 */
package com.cylatec.samobilecapture.activity;

import android.view.Window;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Colours the status bar of a screen.
 */
class StatusBarStyler {

    static void apply(boolean debuggable, Window window, int color) {
        try {
            window.setStatusBarColor(color);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
