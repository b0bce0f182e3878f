/*
 * Stores an enum setting as its constant's name and reads it back with Enum.valueOf.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * An enum setting stored by constant name; an unknown stored name reads as the default.
 */
public class EnumSetting<E extends Enum<E>> extends Setting<E> {

    @NonNull
    private final Class<E> type;

    public EnumSetting(@NonNull SharedPreferences preferences, @NonNull String key, @NonNull Class<E> type, E defaultValue) {
        super(preferences, key, defaultValue);
        this.type = type;
    }

    @Override
    protected E read() {
        try {
            // A stored name with no matching constant makes valueOf throw
            // IllegalArgumentException, which falls back to the default. For example, "BLUE"
            // stored for an enum of RED and GREEN reads as defaultValue.
            return Enum.valueOf(type, preferences.getString(key, ""));
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    @Override
    protected void write(@NonNull SharedPreferences.Editor editor, @NonNull E value) {
        editor.putString(key, value.name());
    }
}
