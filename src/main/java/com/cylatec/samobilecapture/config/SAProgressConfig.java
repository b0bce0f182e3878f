/*
 * Holds one process-wide set of progress-dialog styling values. createProgressConfig builds the
 * single instance on its first call, under the class lock, and returns that same object on every
 * later call, so setters applied through it are seen by any later caller. The context argument is
 * not read by the factory.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Progress dialogs. Filled once by the app at start.
 */
@Keep
public class SAProgressConfig {

    /**
     * Null until the first createProgressConfig call, then shared for as long as the class stays
     * loaded.
     */
    private static SAProgressConfig instance = null;

    /**
     * Opaque black in ARGB form, with alpha byte FF; the font types start null and the two sizes
     * start at 0 until the app sets them.
     */
    private int backgroundColor = 0xFF000000;
    private SAFontType titleFontType;
    private SAFontType bodyFontType;
    private float titleFontSize;
    private float bodyFontSize;

    private SAProgressConfig() {
    }

    /**
     * Synchronized so two threads calling at once cannot each build a separate instance and lose
     * settings applied to the other.
     */
    public static synchronized SAProgressConfig createProgressConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SAProgressConfig();
        }
        return instance;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleFontType(SAFontType titleFontType) {
        this.titleFontType = titleFontType;
    }

    public void setBodyFontType(SAFontType bodyFontType) {
        this.bodyFontType = bodyFontType;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setBodyFontSize(float bodyFontSize) {
        this.bodyFontSize = bodyFontSize;
    }
}
