/*
 * Locks an SDK screen to portrait and hides its platform action bar when it has one; an exception
 * from either call is logged when debuggable and otherwise ignored.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * The SDK screens run in portrait without a title bar.
 */
class ActivityThemeHelper {

    static void apply(boolean debuggable, Activity activity) {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (activity.getActionBar() != null) {
                activity.getActionBar().hide();
            }
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
