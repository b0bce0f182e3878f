/*
 * When a page is selected, stores its index in the pager's measureChildIndex and requests a
 * layout, so a new measure pass runs with that index set.
 */
package com.sysabex.paycell.widgets;

import androidx.viewpager.widget.ViewPager;

/** Sizes a CustomSwipeDirectionWrapContentViewPager to the page it settles on. */
class WrapContentPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final CustomSwipeDirectionWrapContentViewPager pager;

    WrapContentPageChangeListener(CustomSwipeDirectionWrapContentViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.measureChildIndex = position;
        pager.requestLayout();
    }
}
