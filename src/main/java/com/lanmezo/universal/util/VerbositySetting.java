/*
 * Keeps the log level as an int through IntegerSetting, so get returns the default until a level
 * is set.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The SDK's log level (android.util.Log levels).
 */
public class VerbositySetting extends IntegerSetting {

    public VerbositySetting(@NonNull UniversalSettings settings, @NonNull SharedPreferences preferences, @NonNull String key, Integer defaultValue) {
        super(preferences, key, defaultValue);
    }

}
