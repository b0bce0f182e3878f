/*
 * Implements Storage over a private SharedPreferences file named "obsalio", holding the SDK's
 * string values by key.
 */
package com.obsalio;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
class SharedPreferencesStorage implements Storage {
    private final SharedPreferences preferences;

    @Inject
    SharedPreferencesStorage(Context context) {
        preferences = context.getSharedPreferences("obsalio", Context.MODE_PRIVATE);
    }

    @Override
    public String getString(String key) {
        // Answers null for a key that was never written.
        return preferences.getString(key, null);
    }

    @Override
    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following getString sees the new value,
        // and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}
