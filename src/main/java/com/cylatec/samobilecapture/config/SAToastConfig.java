/*
 * Holds the styling of short error messages as one shared instance created once by
 * createToastConfig under the class lock. Later calls return the same object, so the background,
 * font and duration set at start stay in effect for the process. The context argument is not read.
 */
package com.cylatec.samobilecapture.config;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.helper.SADurationType;
import com.cylatec.samobilecapture.helper.SAFontType;

/**
 * Short error messages. Filled once by the app at start.
 */
@Keep
public class SAToastConfig {

    /**
     * Null until the first createToastConfig call.
     */
    private static SAToastConfig instance = null;

    /**
     * Starts at 0, a transparent ARGB value, with a null font type and a title size of 0 until
     * set.
     */
    private int backgroundColor;
    private SAFontType titleFontType;
    private float titleFontSize;
    /**
     * SHORT unless changed; the setter does not check for null, so getDurationType returns null
     * after setDurationType(null).
     */
    private SADurationType durationType = SADurationType.SHORT;

    private SAToastConfig() {
    }

    /**
     * Synchronized so only one instance is created even under concurrent first calls.
     */
    public static synchronized SAToastConfig createToastConfig(@NonNull Context context) {
        if (instance == null) {
            instance = new SAToastConfig();
        }
        return instance;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleFontType(SAFontType titleFontType) {
        this.titleFontType = titleFontType;
    }

    public void setTitleFontSize(float titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public SADurationType getDurationType() {
        return durationType;
    }

    public void setDurationType(SADurationType durationType) {
        this.durationType = durationType;
    }
}
