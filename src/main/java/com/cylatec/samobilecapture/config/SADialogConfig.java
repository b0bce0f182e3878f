/*
 * Stores the look of confirmation and message dialogs, such as fonts, sizes, divider and button
 * corners, in one shared instance filled by the app through the setters. createDialogConfig
 * ignores its Context; its first call makes the instance and each later call returns the same one,
 * so later setter calls change what every dialog opened afterwards uses.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Confirmation and message dialogs. Filled once by the app at start.
 */
@Keep
public class SADialogConfig {

    /**
     * Created on first request and shared by every caller.
     */
    private static SADialogConfig instance = null;

    private int progressBarBackgroundColor;
    private SAFontType titleFontType;
    private SAFontType bodyFontType;
    private SAFontType buttonsFontType;
    /**
     * Title and body sizes default to 18 and 16; the buttons size stays 0 and the font types null
     * until set.
     */
    private float titleFontSize = 18f;
    private float bodyFontSize = 16f;
    private float buttonsFontSize;
    private boolean dividerEnabled;
    private boolean buttonsRounded;
    private float buttonsCornerRadius;

    private SADialogConfig() {
    }

    /**
     * synchronized so two first calls cannot create two instances.
     */
    public static synchronized SADialogConfig createDialogConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SADialogConfig();
        }
        return instance;
    }

    public void setProgressBarBackgroundColor(int progressBarBackgroundColor) {
        this.progressBarBackgroundColor = progressBarBackgroundColor;
    }

    public void setTitleFontType(SAFontType titleFontType) {
        this.titleFontType = titleFontType;
    }

    public void setBodyFontType(SAFontType bodyFontType) {
        this.bodyFontType = bodyFontType;
    }

    public void setButtonsFontType(SAFontType buttonsFontType) {
        this.buttonsFontType = buttonsFontType;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public void setBodyFontSize(float bodyFontSize) {
        this.bodyFontSize = bodyFontSize;
    }

    public void setButtonsFontSize(float buttonsFontSize) {
        this.buttonsFontSize = buttonsFontSize;
    }

    public void setDividerEnabled(boolean dividerEnabled) {
        this.dividerEnabled = dividerEnabled;
    }

    public void setButtonsRounded(boolean buttonsRounded) {
        this.buttonsRounded = buttonsRounded;
    }

    public void setButtonsCornerRadius(float buttonsCornerRadius) {
        this.buttonsCornerRadius = buttonsCornerRadius;
    }
}
