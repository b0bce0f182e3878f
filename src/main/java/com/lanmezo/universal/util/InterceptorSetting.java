package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * Whether the platform client logs its HTTP traffic.
 */
public class InterceptorSetting extends BooleanSetting {

    public InterceptorSetting(@NonNull UniversalSettings settings, @NonNull SharedPreferences preferences, @NonNull String key, Boolean defaultValue) {
        super(preferences, key, defaultValue);
    }
}
