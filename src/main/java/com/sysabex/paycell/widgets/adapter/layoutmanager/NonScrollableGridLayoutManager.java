package com.sysabex.paycell.widgets.adapter.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid inside a scrolling screen: the grid itself does not scroll. */
public class NonScrollableGridLayoutManager extends GridLayoutManager {
    public NonScrollableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
