/*
 * Hides the keyboard for the view that has focus in an activity. Shows it for a given view, either
 * at once or after a delay posted on that view.
 */
package com.sysabex.paycell.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    public static void hideKeyboard(Context context) {
        // Only an activity has a focused view to take the window token from, so other contexts are
        // ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        View focus = ((Activity) context).getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The input method shows the keyboard for the focused view, so focus is requested first.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, long delayMillis) {
        if (view != null) {
            // The call runs on the view's thread after the delay. A null view schedules nothing.
            view.postDelayed(() -> showKeyboard(view), delayMillis);
        }
    }
}
