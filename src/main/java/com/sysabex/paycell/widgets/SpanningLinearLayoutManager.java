/*
 * Lays out RecyclerView items so that each gets an equal share of the view's height minus padding,
 * with vertical scrolling turned off. Every layout-params factory passes its result through
 * applyItemHeight. checkLayoutParams rejects params whose height differs from the current share,
 * so RecyclerView builds new ones through generateLayoutParams(ViewGroup.LayoutParams). The share
 * is recomputed from the current height and item count on every call.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpanningLinearLayoutManager extends LinearLayoutManager
{
    public SpanningLinearLayoutManager(Context context) {
        this(context, LinearLayoutManager.VERTICAL, false);
    }

    public SpanningLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    private int computeItemHeight(RecyclerView.LayoutParams layoutParams) {
        // Example: height 1000 with 20 padding top and bottom and 4 items gives 960 / 4 = 240,
        // minus 8 + 8 margins = 224; a requested height of 200 stays 200.
        int availableItemHeight = Math.round(getAvailableHeight() / getSafeItemCount()) - layoutParams.topMargin - layoutParams.bottomMargin;

        // An item never grows past its requested height. MATCH_PARENT and WRAP_CONTENT are
        // negative, so they take the full share.
        return layoutParams.height < 0 ? availableItemHeight : Math.min(layoutParams.height, availableItemHeight);
    }

    private float getAvailableHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    /**
     * An empty adapter divides by one, so the share is the whole available height.
     */
    private int getSafeItemCount() {
        final int itemCount = getItemCount();
        return itemCount == 0 ? 1 : itemCount;
    }

    private RecyclerView.LayoutParams applyItemHeight(RecyclerView.LayoutParams layoutParams) {
        layoutParams.height = computeItemHeight(layoutParams);
        return layoutParams;
    }

    /**
     * Items are sized to fit the view, so there is nothing to scroll.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean checkLayoutParams(final RecyclerView.LayoutParams layoutParams) {
        // Params already set by applyItemHeight pass as long as height, padding and item count are
        // unchanged; any change makes them fail and be rebuilt.
        return layoutParams != null && layoutParams.height == computeItemHeight(layoutParams);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        final RecyclerView.LayoutParams layoutParams = super.generateDefaultLayoutParams();
        applyItemHeight(layoutParams);
        return layoutParams;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        RecyclerView.LayoutParams lp = super.generateLayoutParams(c, attrs);
        applyItemHeight(lp);
        return lp;
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        RecyclerView.LayoutParams layoutParams = super.generateLayoutParams(lp);
        applyItemHeight(layoutParams);
        return layoutParams;
    }
}
