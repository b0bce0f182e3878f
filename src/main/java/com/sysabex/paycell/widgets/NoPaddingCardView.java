package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** A card without the compatibility padding, so its content fills it. */
public class NoPaddingCardView extends CardView {
    public NoPaddingCardView(Context context) {
        this(context, null);
    }

    public NoPaddingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUseCompatPadding(false);
        setPreventCornerOverlap(false);
        setContentPadding(0, 0, 0, 0);
    }
}
