/*
 * Stores the gallery choice of the capture screen, on or off plus its border and corners, in one
 * shared instance filled by the app. createGalleryConfig ignores its Context and returns the same
 * instance from every call.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Gallery choice of the capture screen. Filled once by the app at start.
 */
@Keep
public class SAGalleryConfig {

    private static SAGalleryConfig instance = null;

    /**
     * No initializers: disabled, with zero border and radius, until set.
     */
    private boolean enabled;
    private int borderColor;
    private int borderWidth;
    private int cornerRadius;

    private SAGalleryConfig() {
    }

    public static synchronized SAGalleryConfig createGalleryConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SAGalleryConfig();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
