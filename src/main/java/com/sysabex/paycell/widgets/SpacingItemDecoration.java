package com.sysabex.paycell.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the items of a list: left, top and right around every item, and the bottom space after
 * the last of count items only (so a list can end above a floating button).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int left, top, right, bottom, count;

    public SpacingItemDecoration(int left, int top, int right, int bottom, int count) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(left, top, right, position == count - 1 ? bottom : 0);
    }
}
