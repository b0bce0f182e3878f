/*
 * Runs every touch through one check before passing it to the pager's own intercept and touch
 * handling. The finger's x at ACTION_DOWN is stored. Each later event is refused once the finger
 * has moved left of that point by more than the limiter's current limit. A refused event is
 * neither intercepted nor handled.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A wrap-content pager whose forward swipe is held to the distance the scroll limiter allows
 * (0 blocks it); disablePaging stops swiping altogether.
 */
public class ScrollLimitWrapContentViewPager extends WrapContentViewPager {
    public interface ScrollLimiter {
        int getScrollLimit();
    }

    private ScrollLimiter scrollLimiter;
    private boolean pagingEnabled = true;
    /**
     * The x of the last ACTION_DOWN, shared by the intercept path and the touch path.
     */
    private float downX;

    public ScrollLimitWrapContentViewPager(Context context) {
        super(context);
    }

    public ScrollLimitWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollLimiter(ScrollLimiter scrollLimiter) {
        this.scrollLimiter = scrollLimiter;
    }

    public void disablePaging() {
        pagingEnabled = false;
    }

    private boolean allowed(MotionEvent event) {
        // Once paging is disabled, every event is refused, ACTION_DOWN included.
        if (!pagingEnabled) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (scrollLimiter != null && downX - event.getX() > scrollLimiter.getScrollLimit()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return allowed(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return allowed(event) && super.onTouchEvent(event);
    }
}
