package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The card of the Paycell single account; the screen places its content. */
public class PaycellSingleAccountCardView extends CardView {
    public PaycellSingleAccountCardView(Context context) {
        this(context, null);
    }

    public PaycellSingleAccountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
