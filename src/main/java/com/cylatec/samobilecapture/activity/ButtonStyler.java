package com.cylatec.samobilecapture.activity;

import android.graphics.Color;
import android.widget.ImageView;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Tints the icon of a screen's button or thumbnail white over the configured bar colour.
 */
class ButtonStyler {

    static void apply(boolean debuggable, ImageView imageView) {
        try {
            imageView.setColorFilter(Color.WHITE);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
