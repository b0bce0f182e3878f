/*
 * A Setting kept with the SharedPreferences boolean type.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class BooleanSetting extends Setting<Boolean> {

    public BooleanSetting(@NonNull SharedPreferences preferences, @NonNull String key, Boolean defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    protected Boolean read() {
        // Setting.get calls this only when the key exists, so a missing key yields defaultValue
        // and not this false.
        return preferences.getBoolean(key, false);
    }

    @Override
    protected void write(@NonNull SharedPreferences.Editor editor, @NonNull Boolean value) {
        editor.putBoolean(key, value);
    }
}
