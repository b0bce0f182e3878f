/*
 * Turns LinearSnapHelper's item snapping into page snapping. A fling snaps to the first item of
 * the page that holds the base helper's target. When the list settles, the page's first view is
 * chosen if it is laid out. The page number goes to the listener on each fling that finds a
 * target, before the scroll runs.
 */
package com.sysabex.paycell.widgets.recycler.snap;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Snaps a horizontal list page by page (itemsPerPage items a page) and reports the page shown. */
public class PageSnapHelper extends LinearSnapHelper {
    public interface OnPageChangeListener {
        void onPageChanged(int page);
    }

    private final int itemsPerPage;
    private OnPageChangeListener listener;

    public PageSnapHelper(int itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (target == RecyclerView.NO_POSITION) {
            return target;
        }
        // Integer division rounds down. With 3 items a page, target 7 gives page 2 and snap
        // position 6.
        int page = target / itemsPerPage;
        if (listener != null) {
            listener.onPageChanged(page);
        }
        return page * itemsPerPage;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view == null) {
            return null;
        }
        // Rounds the base helper's item down to its page start. If that view is not laid out, the
        // base helper's view is kept.
        int first = layoutManager.getPosition(view) / itemsPerPage * itemsPerPage;
        View pageStart = layoutManager.findViewByPosition(first);
        return pageStart != null ? pageStart : view;
    }
}
