/*
 * A ViewPager whose swiping can be switched off and whose height follows one chosen child. While
 * pagingEnabled is false, both touch methods return false, so the pager neither intercepts touches
 * meant for its pages nor scrolls. The flag comes from the first attribute of the
 * SwipeableWrapContentViewPager styleable (default false) or from setPagingEnabled. onMeasure
 * measures the child at measureChildIndex with an unbounded height and fixes the pager's height to
 * the result.
 */
package com.sysabex.paycell.widgets;

import com.sysabex.paycell.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;


public class SwipeableWrapContentViewPager extends ViewPager
{
    private boolean pagingEnabled;
    private int     measureChildIndex = 0;

    public SwipeableWrapContentViewPager(@NonNull Context context) {
        // With null attributes loadAttributes returns early, so paging starts disabled.
        this(context, null);
    }

    public SwipeableWrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.loadAttributes(attrs);
    }

    private void loadAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SwipeableWrapContentViewPager);
        pagingEnabled = arr.getBoolean(0, false);
        // The TypedArray must be recycled once its value has been read.
        arr.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            View child = getChildAt(measureChildIndex);
            // getChildAt returns null for an index with no child, and then the incoming height
            // spec is used unchanged.
            if (child != null) {
                // An unspecified height lets the child report its natural height rather than one
                // limited by the pager.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

                int h = child.getMeasuredHeight();

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        catch(Exception ex) {
            // On any error the incoming height spec is kept.
            ex.printStackTrace();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    public void setMeasureChildIndex(int index) {
        this.measureChildIndex = index;
        // Requests a new layout so that the newly chosen child's height takes effect.
        requestLayout();
    }
}
