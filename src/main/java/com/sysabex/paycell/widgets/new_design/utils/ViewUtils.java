package com.sysabex.paycell.widgets.new_design.utils;

import android.view.View;
import android.view.ViewGroup;

/** View helpers of the new design screens. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Sets the view's margins in pixels; a view whose layout params have no margins is left as it is. */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
