/*
 * A process-wide mutable singleton that holds the appearance of a loading indicator: background
 * and content colors, size, corner radius and indicator type. The first createIndicatorConfig call
 * builds it with colors from resources and fixed defaults. Later calls return the same instance
 * and ignore their context, so a setter change is seen by every later caller.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.cylatec.samobilecapture.R;

import com.cylatec.samobilecapture.helper.SAIndicatorType;

@Keep
public class SAIndicatorConfig {

    /**
     * Null until the first createIndicatorConfig call, then kept for the life of the process.
     */
    private static SAIndicatorConfig indicatorConfig = null;

    @ColorInt
    private int backgroundColor;

    @ColorInt
    private int contentColor;

    private int size;

    private float cornerRadius;

    private SAIndicatorType type;

    private SAIndicatorConfig(@NonNull Context context) {
        // Default Values
        try {
            // If either resource lookup throws, both colors fall back to black and white together.
            backgroundColor = ResourcesCompat.getColor(context.getResources(), R.color.SAPrimaryColor, null);
            contentColor = ResourcesCompat.getColor(context.getResources(), R.color.SAWhiteColor, null);
        } catch (Exception e) {
            backgroundColor = Color.parseColor("#000000");
            contentColor = Color.parseColor("#FFFFFF");
        }

        // The defaults are a size of 100, a corner radius of 10.0 and the iOS type.
        size = 100;
        cornerRadius = 10.0f;

        type = SAIndicatorType.iOS;
    }

    /**
     * The context is used only when the instance is first built.
     */
    public static SAIndicatorConfig createIndicatorConfig(@NonNull Context context) {
        if (indicatorConfig == null) {
            indicatorConfig = new SAIndicatorConfig(context);
        }

        return indicatorConfig;
    }

    @ColorInt
    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @ColorInt
    public int getContentColor() {
        return contentColor;
    }

    public void setContentColor(@ColorInt int contentColor) {
        this.contentColor = contentColor;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public SAIndicatorType getType() {
        return type;
    }

    public void setType(SAIndicatorType type) {
        this.type = type;
    }
}
