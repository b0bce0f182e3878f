/*
 * Holds the camera-screen overlay settings, the scan rectangle's line and the laser line, as one
 * lazily created shared instance. createScanConfig builds it once under the class lock and returns
 * the same object afterwards, so values set through it last for the process. The factory does not
 * read the context it receives.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Camera screen: scan rectangle and laser line. Filled once by the app at start.
 */
@Keep
public class SAScanConfig {

    /**
     * Null until createScanConfig first runs; every later call returns this object.
     */
    private static SAScanConfig instance = null;

    /**
     * Opaque black in ARGB form; every other field starts at its Java default, so backgroundAlpha
     * and all line colours are 0, laserWidth is 0 and laserEnabled is false until set.
     */
    private int backgroundColor = 0xFF000000;
    private int backgroundAlpha;
    private int rectangleLineColor;
    private int rectangleLineSize;
    private int rectangleLineWidth;
    private int laserColor;
    private float laserWidth;
    private int laserShadowColor;
    private boolean laserEnabled;

    private SAScanConfig() {
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances; settings applied before
     * a second call are kept because the instance is reused.
     */
    public static synchronized SAScanConfig createScanConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SAScanConfig();
        }
        return instance;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setRectangleLineColor(int rectangleLineColor) {
        this.rectangleLineColor = rectangleLineColor;
    }

    public void setRectangleLineSize(int rectangleLineSize) {
        this.rectangleLineSize = rectangleLineSize;
    }

    public void setRectangleLineWidth(int rectangleLineWidth) {
        this.rectangleLineWidth = rectangleLineWidth;
    }

    public void setLaserColor(int laserColor) {
        this.laserColor = laserColor;
    }

    public void setLaserWidth(float laserWidth) {
        this.laserWidth = laserWidth;
    }

    public void setLaserShadowColor(int laserShadowColor) {
        this.laserShadowColor = laserShadowColor;
    }

    public void setLaserEnabled(boolean laserEnabled) {
        this.laserEnabled = laserEnabled;
    }
}
