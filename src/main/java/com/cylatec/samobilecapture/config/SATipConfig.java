/*
 * Holds tooltip styling and behaviour as one lazily created shared instance. createTipConfig
 * builds it once under the class lock and returns that object afterwards. Unlike most of the other
 * config holders, several fields start with non-zero values: tips on, black background, white
 * content, title size 14, duration 4 and dismiss on click, so a tip has usable values even when
 * the app sets nothing.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Tips pointing at a button. Filled once by the app at start.
 */
@Keep
public class SATipConfig {

    /**
     * Null until the first createTipConfig call; shared afterwards.
     */
    private static SATipConfig instance = null;

    /**
     * Tips start enabled; setEnabled(false) turns them off for every holder of the shared
     * instance.
     */
    private boolean enabled = true;
    private int backgroundColor = 0xFF000000;
    private int contentColor = 0xFFFFFFFF;
    private int overlayColor;
    private int overlayAlpha;
    private SAFontType titleFontType;
    /**
     * The default title size is 14; no unit is fixed by this class, and the setter accepts any
     * float, including 0 or negative values.
     */
    private float titleFontSize = 14f;
    /**
     * arrowSizeRatio and cornerRadius start at 0 and are stored exactly as given.
     */
    private float arrowSizeRatio;
    private float cornerRadius;
    /**
     * Starts at 4; the setter does no range check, so 0 or a negative number is stored unchanged.
     */
    private int duration = 4;
    /**
     * True by default, so a click dismisses the tip unless the app turns this off.
     */
    private boolean shouldDismissOnClick = true;

    private SATipConfig() {
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized SATipConfig createTipConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SATipConfig();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setOverlayColor(int overlayColor) {
        this.overlayColor = overlayColor;
    }

    public void setOverlayAlpha(int overlayAlpha) {
        this.overlayAlpha = overlayAlpha;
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

    public void setArrowSizeRatio(float arrowSizeRatio) {
        this.arrowSizeRatio = arrowSizeRatio;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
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
