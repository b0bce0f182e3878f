/*
 * Links the inner list's page snapping to the tab indicator. It holds the row's holder and selects
 * that holder's tab with the same index as the snapped page.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.widgets.recycler.snap.PageSnapHelper;

/**
 * Selects the indicator tab of the page the inner operations list snapped to.
 */
class PageChangeListener implements PageSnapHelper.OnPageChangeListener {
    private final AllCategoryRecyclerAdapter.MainTitleItemViewHolder holder;

    PageChangeListener(AllCategoryRecyclerAdapter.MainTitleItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPageChanged(int page) {
        // getTabAt returns null for an index outside the tab count, so a page beyond the tabs
        // changes nothing.
        TabLayout.Tab tab = holder.vpIndicator.getTabAt(page);
        if (tab != null) {
            tab.select();
        }
    }
}
