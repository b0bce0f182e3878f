package com.sysabex.paycell.ui.welcome_launch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The welcome pages: one text page each, its text taken by key.
 */
final class WelcomeLaunchPagerAdapter extends PagerAdapter {
    static final int PAGE_COUNT = 3;
    private final WelcomeLaunchFragment fragment;

    WelcomeLaunchPagerAdapter(WelcomeLaunchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TextView page = new TextView(container.getContext());
        page.setGravity(Gravity.CENTER);
        page.setText(fragment.getText("paycell_welcome_launch_page_" + (position + 1)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
