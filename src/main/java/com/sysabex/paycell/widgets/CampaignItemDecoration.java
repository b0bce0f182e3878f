/*
 * Gives each RecyclerView item a bottom gap of the given size, except the adapter's last item.
 */
package com.sysabex.paycell.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The same space after every item of a list but the last. */
public class CampaignItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public CampaignItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter, or a view whose position is unknown, the item counts as not last and
        // still gets the gap; with 5 items only position 4 gets none.
        boolean last = adapter != null && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : space);
    }
}
