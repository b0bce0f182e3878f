/*
 * Advances a ViewPager on the main thread from a self-reposting Runnable; attach builds and starts
 * it, and stop removes the pending post.
 */
package com.sysabex.paycell.widgets;

import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Turns a pager's pages by itself: first after a delay, then at a fixed period, wrapping round. */
public class BannerSlider {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ViewPager pager;
    private final long delayMillis;
    private final long periodMillis;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            // With no adapter or a single page nothing moves, but the runnable still reposts
            // itself and keeps polling at the period.
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps round, so with 3 pages item 2 goes to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            handler.postDelayed(this, periodMillis);
        }
    };

    private BannerSlider(ViewPager pager, int delaySeconds, int periodSeconds) {
        this.pager = pager;
        // The long literal makes the multiplication long, so large second counts do not overflow
        // int.
        this.delayMillis = delaySeconds * 1000L;
        this.periodMillis = periodSeconds * 1000L;
    }

    /** Starts sliding the pager and returns the slider. */
    public static BannerSlider attach(ViewPager pager, int delaySeconds, int periodSeconds) {
        BannerSlider slider = new BannerSlider(pager, delaySeconds, periodSeconds);
        slider.start();
        return slider;
    }

    public void start() {
        // Removing any pending post first keeps a second start from running two chains at once.
        stop();
        handler.postDelayed(next, delayMillis);
    }

    public void stop() {
        handler.removeCallbacks(next);
    }
}
