package com.sysabex.paycell.widgets.adapter.layoutmanager;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link LinearLayoutManager} that provides an algorythm to compute and apply
 * item sizes so that a specific number of items will be shown in one screen.
 */
public class LinearLayoutPagerManager extends LinearLayoutManager {

    private int itemsPerPage;

    // region Constructor

    /**
     * Creates a linear layout manager for show item per screen.
     *
     * @param context        Current context, will be used to access resources.
     * @param orientation    Layout orientation.
     * @param reverseLayout  When set to true, layouts from end to start.
     * @param itemsPerPage   The number of items to be displayed on one page.
     */
    public LinearLayoutPagerManager(Context context,
                                    int orientation,
                                    boolean reverseLayout,
                                    int itemsPerPage) {
        super(context, orientation, reverseLayout);
        this.itemsPerPage = itemsPerPage;
    }

    // endregion

    // region Non-public Methods

    private int computeItemSize() {
        // Size is measured along the scroll axis only. Before the RecyclerView is laid out,
        // getWidth()/getHeight() return 0, so every item gets size 0 until the next check.
        int size = getOrientation() == RecyclerView.HORIZONTAL
                ? getWidth()
                : getHeight();

        // itemsPerPage must be above zero. The result is rounded to the nearest pixel, so 1000 px
        // over 3 items gives 333 each, and 1080 over 3 gives 360.
        return Math.round(size / (float) itemsPerPage);
    }

    private RecyclerView.LayoutParams applyItemSize(RecyclerView.LayoutParams lp) {
        int size = computeItemSize();

        // Only the dimension along the scroll axis is changed; the cross-axis size keeps the value
        // from the superclass.
        if (getOrientation() == RecyclerView.HORIZONTAL) {
            lp.width = size;
        } else {
            lp.height = size;
        }

        return lp;
    }

    // endregion

    // region Public Methods

    /**
     * Returns the number of items that will be drawn on a page.
     */
    public int getItemsPerPage() {
        return itemsPerPage;
    }

    // endregion

    // region LayoutManager Overrides

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int size = computeItemSize();
        // Returning false when the size no longer matches makes RecyclerView rebuild the params
        // through generateLayoutParams, so items resize after the list itself is resized.
        return super.checkLayoutParams(lp) && (getOrientation() == RecyclerView.HORIZONTAL
                ? lp.width == size
                : lp.height == size);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applyItemSize(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applyItemSize(super.generateLayoutParams(lp));
    }

    // endregion
}
