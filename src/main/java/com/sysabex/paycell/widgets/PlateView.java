package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The frame of a vehicle plate; the screens place its content. */
public class PlateView extends LinearLayout {
    public PlateView(Context context) {
        this(context, null);
    }

    public PlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
