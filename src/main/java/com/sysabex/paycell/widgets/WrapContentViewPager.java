/*
 * A ViewPager whose height is set to the natural height of one child, chosen by
 * setMeasureChildIndex (index 0 by default). onMeasure measures that child with an unbounded
 * height and passes the result as an exact height to ViewPager's own measuring. If the index has
 * no child or measuring throws, the incoming spec is used.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class WrapContentViewPager extends ViewPager
{
    private int measureChildIndex = 0;

    public WrapContentViewPager(Context context) {
        super(context);
    }

    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMeasureChildIndex(int index) {
        this.measureChildIndex = index;
        // Requests a new layout so that the newly chosen child's height takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = getChildAt(measureChildIndex);
            if (child != null) {
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int h = child.getMeasuredHeight();

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
