/*
 * Builds and shows a title-less Dialog that holds an SATypeWriter text view styled from
 * SANotificationConfig and SAUIConfig, placed at the top or bottom of the window. The first show
 * overload passes a type delay of 0. After show, a main-looper timer closes the dialog unless it
 * is already closed or the activity is finishing. When so configured, a tap closes it earlier.
 * Every way of closing goes through the dismiss listener, so the caller is told the id whichever
 * way the dialog ends.
 */
package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;

import com.cylatec.samobilecapture.config.SANotificationConfig;
import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * A notice over the top of a screen (topMargin pixels down) that closes itself after the
 * configured duration, or on a tap when so configured; with a type delay the text is typed in
 * letter by letter. The listener is told when the notice with the given id has closed.
 */
class MessageDialog {

    interface DismissListener {
        default void onDismiss(int id) {
        }
    }

    static void show(boolean debuggable, SAUIConfig uiConfig, Context context, String message, int topMargin, boolean showOnTop, Activity activity, int id, DismissListener listener) {
        show(debuggable, uiConfig, context, message, topMargin, showOnTop, 0L, activity, id, listener);
    }

    static void show(boolean debuggable, SAUIConfig uiConfig, Context context, String message, int topMargin, boolean showOnTop, long typeDelay, Activity activity, int id, DismissListener listener) {
        try {
            SANotificationConfig config = SANotificationConfig.createNotificationConfig(context);
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            SATypeWriter textView = new SATypeWriter(activity);
            textView.setPadding(32, 32, 32, 32);
            textView.setBackgroundColor(config.getBackgroundColor());
            textView.setTextColor(0xFFFFFFFF);
            textView.setTypeface(uiConfig.getBoldFont());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleFontSize());
            textView.setCharacterDelay(typeDelay);
            textView.typeText(message);
            dialog.setContentView(textView);
            dialog.setCanceledOnTouchOutside(config.isShouldDismissOnClick());
            if (config.isShouldDismissOnClick()) {
                textView.setOnClickListener(v -> dialog.dismiss());
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity((showOnTop ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL);
                // y is an offset from the gravity edge, so with showOnTop false the margin lifts
                // the dialog up from the bottom instead.
                window.getAttributes().y = topMargin;
            }
            dialog.setOnDismissListener(closed -> listener.onDismiss(id));
            dialog.show();
            // The delay adds the typing time to the configured seconds, e.g. 3 s with 50 ms per
            // letter on a 40-letter message closes after 3000 + 2000 = 5000 ms.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // These checks avoid dismissing twice and dismissing a window whose activity is
                // going away.
                if (dialog.isShowing() && !activity.isFinishing()) {
                    dialog.dismiss();
                }
            }, config.getDuration() * 1000L + typeDelay * message.length());
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
        }
    }
}
