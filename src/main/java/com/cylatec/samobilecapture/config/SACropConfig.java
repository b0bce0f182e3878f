/*
 * Stores the crop screen's look, covering the background, frame line, corner buttons and zoom
 * loupe, in one shared instance that the app fills through the setters. createCropConfig ignores
 * its Context; the first call makes the instance and every later call returns that same object, so
 * all settings reach every crop screen opened afterwards.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Crop screen: frame, corner buttons and zoom loupe. Filled once by the app at start.
 */
@Keep
public class SACropConfig {

    /**
     * Created on first request and kept for the life of the process.
     */
    private static SACropConfig instance = null;

    private int backgroundColor;
    private int backgroundAlpha;
    /**
     * Only the line has defaults, an opaque white colour and a width of 2; every other field is 0,
     * false or null until set.
     */
    private int lineColor = 0xFFFFFFFF;
    private float lineWidth = 2f;
    private int buttonColor;
    private int buttonAlpha;
    private int buttonSize;
    private int buttonTouchSize;
    private int buttonBorderColor;
    private int buttonBorderWidth;
    private boolean zoomEnabled;
    private int zoomBorderColor;
    private float zoomBorderWidth;
    private int zoomMarkerColor;
    private float zoomMarkerSize;
    private float zoomMakerWidth;

    private SACropConfig() {
    }

    /**
     * synchronized so two first calls cannot create two instances.
     */
    public static synchronized SACropConfig createCropConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SACropConfig();
        }
        return instance;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBackgroundAlpha(int backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonAlpha(int buttonAlpha) {
        this.buttonAlpha = buttonAlpha;
    }

    public void setButtonSize(int buttonSize) {
        this.buttonSize = buttonSize;
    }

    public void setButtonTouchSize(int buttonTouchSize) {
        this.buttonTouchSize = buttonTouchSize;
    }

    public void setButtonBorderColor(int buttonBorderColor) {
        this.buttonBorderColor = buttonBorderColor;
    }

    public void setButtonBorderWidth(int buttonBorderWidth) {
        this.buttonBorderWidth = buttonBorderWidth;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public void setZoomBorderColor(int zoomBorderColor) {
        this.zoomBorderColor = zoomBorderColor;
    }

    public void setZoomBorderWidth(float zoomBorderWidth) {
        this.zoomBorderWidth = zoomBorderWidth;
    }

    public void setZoomMarkerColor(int zoomMarkerColor) {
        this.zoomMarkerColor = zoomMarkerColor;
    }

    public void setZoomMarkerSize(float zoomMarkerSize) {
        this.zoomMarkerSize = zoomMarkerSize;
    }

    public void setZoomMakerWidth(float zoomMakerWidth) {
        this.zoomMakerWidth = zoomMakerWidth;
    }
}
