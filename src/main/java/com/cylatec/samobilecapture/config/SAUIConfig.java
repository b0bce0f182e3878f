/*
 * Holds the look-and-feel settings shared by the SDK screens. createUIConfig builds one instance
 * under the class lock, reading the library's primary colour from resources, and returns that
 * instance afterwards. Colours are stored as ARGB ints, and fonts as Typeface objects built from
 * asset files by the two font setters, which need a Context for the asset manager. The constructor
 * runs only once, so a later call with another context does not re-read the primary colour.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.cylatec.samobilecapture.R;

/**
 * Colours, fonts and screen settings of the SDK screens. Fonts are read from the app's assets; a
 * missing font file throws a RuntimeException.
 */
@Keep
public class SAUIConfig {

    /**
     * Null until the first createUIConfig call, then shared by every caller.
     */
    private static SAUIConfig uiConfig = null;

    @ColorInt
    private int statusBarColor;
    @ColorInt
    private int navigationBarColor;
    @ColorInt
    private int actionBarColor;
    /**
     * parseColor of a six-digit hex string gives an opaque ARGB int, because the alpha byte is
     * taken as FF.
     */
    @ColorInt
    private int layoutColor = Color.parseColor("#F2F2F2");
    @ColorInt
    private int tabBarColor;
    /**
     * Success and error get fixed defaults here; the constructor does not overwrite them with the
     * primary colour.
     */
    @ColorInt
    private int successColor = Color.parseColor("#63BC66");
    @ColorInt
    private int noticeColor;
    @ColorInt
    private int warningColor;
    @ColorInt
    private int errorColor = Color.parseColor("#F8412D");
    /**
     * The platform default faces stay in use until setRegularFont or setBoldFont replaces them.
     */
    private Typeface regularFont = Typeface.DEFAULT;
    private Typeface boldFont = Typeface.DEFAULT_BOLD;
    /**
     * Sizes are stored as ints but returned as floats, so 19 comes back as 19.0f.
     */
    private int actionBarTitleFontSize = 19;
    private int actionBarMenuItemTitleFontSize = 18;
    /**
     * On by default; the getter exposes it for the screens to read.
     */
    private boolean keepScreenOn = true;

    /**
     * Private, so instances come only from createUIConfig, which is the one place a Context
     * reaches this constructor.
     */
    private SAUIConfig(@NonNull Context context) {
        int primary = ResourcesCompat.getColor(context.getResources(), R.color.SAPrimaryColor, null);
        // The chained assignment gives the status, navigation, action and tab bars and the notice
        // and warning colours the same primary value; layout, success and error keep their own
        // literal defaults.
        statusBarColor = navigationBarColor = actionBarColor = tabBarColor = noticeColor = warningColor = primary;
    }

    /**
     * Synchronized so concurrent first calls cannot each read resources and build their own
     * instance.
     */
    public static synchronized SAUIConfig createUIConfig(@NonNull Context context) {
        if (uiConfig == null) {
            uiConfig = new SAUIConfig(context);
        }
        return uiConfig;
    }

    public int getStatusBarColor() { return statusBarColor; }

    public void setStatusBarColor(@ColorInt int color) { statusBarColor = color; }

    public int getNavigationBarColor() { return navigationBarColor; }

    public void setNavigationBarColor(@ColorInt int color) { navigationBarColor = color; }

    public int getActionBarColor() { return actionBarColor; }

    public void setActionBarColor(@ColorInt int color) { actionBarColor = color; }

    public int getLayoutColor() { return layoutColor; }

    public void setLayoutColor(@ColorInt int color) { layoutColor = color; }

    public int getTabBarColor() { return tabBarColor; }

    public void setTabBarColor(@ColorInt int color) { tabBarColor = color; }

    public void setSuccessColor(@ColorInt int color) { successColor = color; }

    public void setNoticeColor(@ColorInt int color) { noticeColor = color; }

    public void setWarningColor(@ColorInt int color) { warningColor = color; }

    public int getErrorColor() { return errorColor; }

    public void setErrorColor(@ColorInt int color) { errorColor = color; }

    public Typeface getRegularFont() { return regularFont; }

    public void setRegularFont(@NonNull Context context, String fontFileName) {
        // The field is assigned only after createFromAsset returns, so if font creation throws,
        // the previous face stays in place.
        regularFont = Typeface.createFromAsset(context.getAssets(), fontFileName);
    }

    public Typeface getBoldFont() { return boldFont; }

    public void setBoldFont(@NonNull Context context, String fontFileName) {
        boldFont = Typeface.createFromAsset(context.getAssets(), fontFileName);
    }

    /**
     * The int field is widened to float on return; setActionBarTitleFontSize accepts only whole
     * numbers.
     */
    public float getActionBarTitleFontSize() { return actionBarTitleFontSize; }

    public void setActionBarTitleFontSize(int size) { actionBarTitleFontSize = size; }

    public float getActionBarMenuItemTitleFontSize() { return actionBarMenuItemTitleFontSize; }

    public void setActionBarMenuItemTitleFontSize(int size) { actionBarMenuItemTitleFontSize = size; }

    public boolean isKeepScreenOn() { return keepScreenOn; }

    public void setKeepScreenOn(boolean keepScreenOn) { this.keepScreenOn = keepScreenOn; }
}
