/*
 * Holds the styling of the selfie screen's step bar as one shared instance. createStepperConfig
 * creates it once under the class lock and returns the same object on later calls, so setters
 * applied through any reference change the values for all of them. The factory ignores its context
 * argument.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Step bar of the selfie screen. Filled once by the app at start.
 */
@Keep
public class SAStepperConfig {

    /**
     * Null until the first createStepperConfig call.
     */
    private static SAStepperConfig instance = null;

    /**
     * The colour fields start at 0, which as an ARGB int is fully transparent, until the app sets
     * them; the font types start null and the sizes at 0.
     */
    private int circleColor;
    private int indicatorColor;
    private int lineColor;
    private int lineDoneColor;
    private int numberColor;
    private SAFontType numberFontType;
    private float numberFontSize;
    /**
     * Opaque white, the only field in this class with a non-zero starting value.
     */
    private int descriptionColor = 0xFFFFFFFF;
    private SAFontType descriptionFontType;
    private float descriptionFontSize;

    private SAStepperConfig() {
    }

    /**
     * Synchronized so only one instance is ever built even when called from several threads at
     * once.
     */
    public static synchronized SAStepperConfig createStepperConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SAStepperConfig();
        }
        return instance;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineDoneColor(int lineDoneColor) {
        this.lineDoneColor = lineDoneColor;
    }

    public void setNumberColor(int numberColor) {
        this.numberColor = numberColor;
    }

    public void setNumberFontType(SAFontType numberFontType) {
        this.numberFontType = numberFontType;
    }

    public void setNumberFontSize(float numberFontSize) {
        this.numberFontSize = numberFontSize;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setDescriptionFontType(SAFontType descriptionFontType) {
        this.descriptionFontType = descriptionFontType;
    }

    public void setDescriptionFontSize(float descriptionFontSize) {
        this.descriptionFontSize = descriptionFontSize;
    }
}
