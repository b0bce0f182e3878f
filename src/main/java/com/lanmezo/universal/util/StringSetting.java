/*
 * A Setting kept with the SharedPreferences string type.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class StringSetting extends Setting<String> {

    public StringSetting(@NonNull SharedPreferences preferences, @NonNull String key, String defaultValue) {
        super(preferences, key, defaultValue);
    }

    @Override
    protected String read() {
        // Called only when the key exists, so this null fallback is not what get returns for a
        // missing key.
        return preferences.getString(key, null);
    }

    @Override
    protected void write(@NonNull SharedPreferences.Editor editor, @NonNull String value) {
        editor.putString(key, value);
    }
}
