package com.sysabex.paycell.v2.widgets.prefilled_area;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The rows of prefilled values in a dialog; the dialog places them. */
public class PrefilledAreaRowListView extends LinearLayout {
    public PrefilledAreaRowListView(Context context) {
        this(context, null);
    }

    public PrefilledAreaRowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
