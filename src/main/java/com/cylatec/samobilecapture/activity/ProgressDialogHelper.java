/*
 * Builds a non-cancelable AlertDialog but does not show it. Its view is a padded LinearLayout with
 * a ProgressBar followed by the message in the regular font, on the SAProgressConfig background
 * colour. Any failure is logged and null is returned, so callers must check the result before
 * showing it.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylatec.samobilecapture.config.SAProgressConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * A dialog with a spinning progress bar and a message, that the user cannot close.
 */
class ProgressDialogHelper {

    static AlertDialog create(boolean debuggable, SAUIConfig uiConfig, Context context, String title, String message, Activity activity) {
        try {
            LinearLayout content = new LinearLayout(activity);
            content.setPadding(48, 48, 48, 48);
            content.setBackgroundColor(SAProgressConfig.createProgressConfig(context).getBackgroundColor());
            content.addView(new ProgressBar(activity));
            TextView messageView = new TextView(activity);
            messageView.setText(message);
            messageView.setTypeface(uiConfig.getRegularFont());
            content.addView(messageView);
            // setCancelable(false) blocks closing by the back button or by touching outside, so
            // the code that created the dialog has to dismiss it.
            return new AlertDialog.Builder(activity).setTitle(title).setView(content).setCancelable(false).create();
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return null;
        }
    }
}
