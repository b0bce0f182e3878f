/*
 * Walks a view tree depth-first and sets the enabled state on every group and leaf, so a screen
 * can lock all its controls during a step and unlock them afterwards.
 */
package com.cylatec.samobilecapture.activity;

import android.view.View;
import android.view.ViewGroup;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Turns a screen's controls off while a step works and on again after it.
 */
class OverlayHelper {

    static void setEnabled(boolean debuggable, ViewGroup layout, boolean enabled) {
        try {
            layout.setEnabled(enabled);
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (child instanceof ViewGroup) {
                    // Recursing reaches nested layouts at any depth; each level has its own try
                    // block.
                    setEnabled(debuggable, (ViewGroup) child, enabled);
                } else {
                    child.setEnabled(enabled);
                }
            }
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
