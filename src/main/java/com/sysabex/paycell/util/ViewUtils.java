package com.sysabex.paycell.util;

import android.app.Activity;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View helpers of the app's screens.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Shows or hides the views on the activity's UI thread. */
    public static void setVisible(Activity activity, boolean visible, View... views) {
        activity.runOnUiThread(() -> {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /** Pads the view's top by the status bar's height so its content stays below the bar. */
    public static void adjustTopInset(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
