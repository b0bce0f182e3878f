/*
 * Shows its items in one horizontal row that starts at the leading edge, since reverseLayout is
 * false; the host supplies the adapter.
 */
package com.sysabex.paycell.widgets.carousel_selection;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The bottom sheet's horizontal carousel of payment methods. */
public class PaycellCarouselSelectionView extends RecyclerView {

    public PaycellCarouselSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }
}
