/*
 * Stores the look and timing of notices shown over a screen in one shared instance, with getters
 * for the colour, title size, duration and dismiss-on-click. createNotificationConfig ignores its
 * Context; the first call makes the instance and each later call returns it, so values set by the
 * app are seen by every screen that asks.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Timed notices shown over a screen. Filled once by the app at start.
 */
@Keep
public class SANotificationConfig {

    private static SANotificationConfig instance = null;

    /**
     * Defaults: an opaque black background, title size 16, duration 4 and dismiss on click; the
     * title font stays null until set.
     */
    private int backgroundColor = 0xFF000000;
    private SAFontType titleFontType;
    private float titleFontSize = 16f;
    private int duration = 4;
    private boolean shouldDismissOnClick = true;

    private SANotificationConfig() {
    }

    /**
     * synchronized so two first calls cannot create two instances.
     */
    public static synchronized SANotificationConfig createNotificationConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SANotificationConfig();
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

    public float getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isShouldDismissOnClick() {
        return shouldDismissOnClick;
    }

    public void setShouldDismissOnClick(boolean shouldDismissOnClick) {
        this.shouldDismissOnClick = shouldDismissOnClick;
    }
}
