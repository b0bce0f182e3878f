package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.cylatec.samobilecapture.config.SAToastConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;
import com.cylatec.samobilecapture.helper.SADurationType;

/**
 * A short error message over the bottom of the screen, bottomMargin pixels up; it stays after the
 * screen closes. An error (not a notice) keeps the long duration.
 */
class ErrorToast {

    static void show(boolean debuggable, SAUIConfig uiConfig, Context context, String message, int bottomMargin, boolean error, Activity activity) {
        try {
            boolean isShort = SAToastConfig.createToastConfig(context).getDurationType() == SADurationType.SHORT && !error;
            Toast toast = Toast.makeText(context, message, isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, bottomMargin);
            toast.show();
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
