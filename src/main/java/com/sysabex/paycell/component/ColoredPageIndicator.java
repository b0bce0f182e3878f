/*
 * Builds one square child view per page and colours the selected one, updating on each page change
 * of the attached pager. A forced count replaces the adapter's count.
 */
package com.sysabex.paycell.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of a pager; the shown page's dot is coloured. */
public class ColoredPageIndicator extends LinearLayout {
    private int forcedItemCount;
    public ColoredPageIndicator(Context context) {
        this(context, null);
    }

    public ColoredPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows this many dots whatever the pager's page count. */
    public void setForcedItemCount(int count) {
        forcedItemCount = count;
    }

    public void setViewPager(ViewPager pager) {
        // Clears earlier dots, so calling setViewPager again does not add a second row.
        removeAllViews();
        // 8dp converted to pixels, for example 24px at density 3. Half of that goes on each side
        // as margin, so neighbouring dots sit 8dp apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // A positive forced count wins. Zero or less uses the adapter's count, which needs the
        // pager to have an adapter.
        for (int i = 0; i < (forcedItemCount > 0 ? forcedItemCount : pager.getAdapter().getCount()); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        // A position outside the dot range leaves every dot grey and unselected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundColor(i == position ? Color.parseColor("#FFC900") : Color.LTGRAY);
            getChildAt(i).setSelected(i == position);
        }
    }
}
