package com.cylatec.samobilecapture.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * The app's label, the default title of the SDK screens; null when it cannot be read.
 */
class NavTitleProvider {

    static String getTitle(boolean debuggable, Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            return applicationInfo.labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(applicationInfo.labelRes);
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return null;
        }
    }
}
