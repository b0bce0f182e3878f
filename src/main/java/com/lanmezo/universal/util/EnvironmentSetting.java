/*
 * An environment enum setting: each set also clears the apiBaseUrl setting of the
 * UniversalSettings it was built with.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.lanmezo.universal.api.Environment;

/**
 * The platform environment; choosing one clears a base URL set by hand.
 */
public class EnvironmentSetting extends EnumSetting<Environment> {

    @NonNull
    private final UniversalSettings settings;

    public EnvironmentSetting(@NonNull UniversalSettings settings, @NonNull SharedPreferences preferences, @NonNull String key,
                              @NonNull Class<Environment> type, Environment defaultValue) {
        super(preferences, key, type, defaultValue);
        this.settings = settings;
    }

    @Override
    public void set(Environment value) {
        // The environment is written first and the base URL cleared second. Setting null removes
        // the stored environment and still clears the base URL.
        super.set(value);
        settings.apiBaseUrl().set(null);
    }
}
