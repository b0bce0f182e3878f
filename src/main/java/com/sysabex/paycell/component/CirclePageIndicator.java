/*
 * Draws one circle per adapter page in a row, filled for the current item and outlined for the
 * rest. It redraws each time the attached pager selects a page.
 */
package com.sysabex.paycell.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a pager, the current page's dot filled.
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before setViewPager or while the pager has no adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The radius is a quarter of the height, so each dot's diameter is half the height.
        // Centres sit at 2r, 6r, 10r and so on, leaving gaps of 2r. A height of 40 gives r = 10
        // and centres at 20, 60, 100.
        float radius = getHeight() / 4f;
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            paint.setStyle(i == viewPager.getCurrentItem() ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(radius * (2 + 4 * i), getHeight() / 2f, radius, paint);
        }
    }
}
