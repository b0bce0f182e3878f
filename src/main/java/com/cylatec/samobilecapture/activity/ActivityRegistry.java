package com.cylatec.samobilecapture.activity;

import android.app.Activity;

import com.cylatec.samobilecapture.helper.DebugLogger;

import java.lang.ref.WeakReference;

/**
 * Remembers the page screen that is open, so dialogs of the SDK know their window.
 */
class ActivityRegistry {

    private static WeakReference<Activity> current = new WeakReference<>(null);

    static void register(boolean debuggable, Activity activity) {
        current = new WeakReference<>(activity);
        DebugLogger.log(debuggable, "Registered: " + activity.getClass().getSimpleName());
    }

    static void unregister(boolean debuggable) {
        current.clear();
        DebugLogger.log(debuggable, "Unregistered");
    }
}
