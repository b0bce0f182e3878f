/*
 * A Setting kept with the SharedPreferences int type.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class IntegerSetting extends Setting<Integer> {

    public IntegerSetting(@NonNull SharedPreferences preferences, @NonNull String key, Integer defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    protected Integer read() {
        // Reached only through get when the key is present, so this 0 never replaces defaultValue
        // for a missing key.
        return preferences.getInt(key, 0);
    }

    @Override
    protected void write(@NonNull SharedPreferences.Editor editor, @NonNull Integer value) {
        editor.putInt(key, value);
    }
}
