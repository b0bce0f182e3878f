/*
 * Stores countdown settings for the selfie and video screens in one shared instance that the app
 * fills through the setters. The Context given to createCounterConfig is not read; the first call
 * creates the instance and each later call returns the same one, so settings made before any
 * screen opens are the ones that screen finds.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Countdown of the selfie and video screens. Filled once by the app at start.
 */
@Keep
public class SACounterConfig {

    private static SACounterConfig instance = null;

    /**
     * No field has an initializer, so each is false, 0 or null until its setter is called.
     */
    private boolean enabled;
    private int backgroundColor;
    private int contentColor;
    private SAFontType titleFontType;
    private int titleFontSize;
    private String suffix;
    private int duration;

    private SACounterConfig() {
    }

    /**
     * synchronized so two first calls cannot make two instances.
     */
    public static synchronized SACounterConfig createCounterConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SACounterConfig();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setTitleFontType(SAFontType titleFontType) {
        this.titleFontType = titleFontType;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
