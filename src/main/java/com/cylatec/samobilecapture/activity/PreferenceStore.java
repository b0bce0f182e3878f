/*
 * Opens the SDK's private SharedPreferences file named sa_preferences once per helper and hands it
 * out for reading and writing.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences (labels of the stored documents).
 */
class PreferenceStore {

    static class PreferencesHelper {
        private final SharedPreferences preferences;

        PreferencesHelper(Context context) {
            preferences = context.getSharedPreferences("sa_preferences", Context.MODE_PRIVATE);
        }

        SharedPreferences getPreferences() {
            return preferences;
        }
    }
}
