/*
 * Base of the typed preference settings. get returns the stored value or the default, and set
 * writes or removes it. Each subclass supplies only read and write for its SharedPreferences type.
 */
package com.lanmezo.universal.util;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One value kept in the SDK's preferences, with its default.
 */
public abstract class Setting<T> {

    @NonNull
    protected final SharedPreferences preferences;
    @NonNull
    protected final String key;
    @Nullable
    protected final T defaultValue;

    protected Setting(@NonNull SharedPreferences preferences, @NonNull String key, @Nullable T defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Nullable
    public T get() {
        // A missing key gives defaultValue; a present key is decoded by the subclass's read.
        return preferences.contains(key) ? read() : defaultValue;
    }

    public void set(@Nullable T value) {
        final SharedPreferences.Editor editor = preferences.edit();
        // Null removes the key instead of storing anything, so the next get falls back to
        // defaultValue.
        if (value == null) {
            editor.remove(key);
        } else {
            write(editor, value);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after this sees the new value.
        editor.apply();
    }

    /**
     * Applies the stored value where it acts; returns this setting.
     */
    @NonNull
    public Setting<T> init() {
        return this;
    }

    protected abstract T read();

    protected abstract void write(@NonNull SharedPreferences.Editor editor, @NonNull T value);
}
