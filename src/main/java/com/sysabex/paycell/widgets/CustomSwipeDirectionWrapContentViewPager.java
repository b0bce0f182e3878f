/*
 * A ViewPager that can ignore swipes by direction and takes its height from one child.
 * isSwipeAllowed is checked before every touch and intercept event, and a refused event never
 * reaches the pager's own handling. onMeasure measures the child at measureChildIndex with
 * unbounded height and uses that height as the exact height.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * View pager that takes its height from a measured child and can restrict the swipe direction.
 */
public class CustomSwipeDirectionWrapContentViewPager extends ViewPager {

    public enum SwipeDirection{
        ALL,LEFT,RIGHT,NONE
    }

    private float touchStartX;
    /**
     * Both constructors set this to ALL.
     */
    private SwipeDirection allowedDirection;

    public CustomSwipeDirectionWrapContentViewPager(@NonNull Context context) {
        this(context,null);
        allowedDirection = SwipeDirection.ALL;

    }

    public CustomSwipeDirectionWrapContentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPageListener(attrs);
        allowedDirection = SwipeDirection.ALL;
    }

    public void setAllowedSwipeDirection(SwipeDirection allowedDirection){
        this.allowedDirection = allowedDirection;
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (allowedDirection == SwipeDirection.ALL) return true;
        if (allowedDirection == SwipeDirection.NONE )return false;
        // Records where the gesture began. Later MOVE events compare against this point, so a move
        // only counts relative to its DOWN.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            return true;
        }
        else if(event.getAction()==MotionEvent.ACTION_MOVE) {
            try {
                float currentX = event.getX();

                // Find the difference between the starting X to the current X.
                float deltaX = currentX - touchStartX;

                // Example: with RIGHT, a DOWN at x=100 then a MOVE to x=140 gives deltaX 40 and is
                // refused. With LEFT, a MOVE to x=60 gives -40 and is refused.
                if (deltaX > 0
                        && allowedDirection == SwipeDirection.RIGHT) {
                    return false;
                }

                if (deltaX < 0
                        && allowedDirection == SwipeDirection.LEFT) {
                    return false;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // UP, CANCEL and other actions are let through, as is a MOVE with zero deltaX.
        return true;
    }

    /**
     * Passes the event on to the pager only when the swipe direction is allowed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isSwipeAllowed(event) && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false here leaves the event to the children instead of starting a page drag.
        return isSwipeAllowed(event) && super.onInterceptTouchEvent(event);
    }

    /**
     * Index of the child whose height sizes the pager; 0 means the first child. The field is
     * package-visible, so other classes in this package can change it.
     */
    int measureChildIndex = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Use the measured height of the selected child as the exact height.
        try {
            View child = getChildAt(measureChildIndex);
            if(child !=null) {

                // UNSPECIFIED lets the child report its full content height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // If there is no such child or measuring throws, the parent's height spec is used
        // unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initPageListener(@Nullable AttributeSet attrs) {
        // A pager built in code without attributes gets no WrapContentPageChangeListener.
        if (attrs == null) return;
        WrapContentPageChangeListener pageChangeListener = new WrapContentPageChangeListener(this);
        addOnPageChangeListener(pageChangeListener);
    }
}
