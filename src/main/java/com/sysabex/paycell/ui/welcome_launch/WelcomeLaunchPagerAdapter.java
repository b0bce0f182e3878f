/*
 * Builds one centred TextView per page for a fixed number of pages. Each page gets its text from
 * the owning fragment, looked up by a key prefix plus a 1-based page number. The welcome launch
 * pager uses the default prefix, and other fragments pass their own prefix.
 */
package com.sysabex.paycell.ui.welcome_launch;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.base.BaseFragment;

/**
 * The welcome pages (and the feature tour's): one text page each, its text taken by key.
 */
public final class WelcomeLaunchPagerAdapter extends PagerAdapter {
    /**
     * PageChangeListener and WelcomeFeatureFragment both use this count to find the last page.
     * Changing it moves where sign-up appears and where Start closes the tour.
     */
    public static final int PAGE_COUNT = 3;
    private final BaseFragment<?, ?> fragment;
    private final String textKey;

    WelcomeLaunchPagerAdapter(WelcomeLaunchFragment fragment) {
        this(fragment, "paycell_welcome_launch_page_");
    }

    /** Page n shows the text of the key with n appended. */
    public WelcomeLaunchPagerAdapter(BaseFragment<?, ?> fragment, String textKey) {
        this.fragment = fragment;
        this.textKey = textKey;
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
        // Keys are 1-based: position 0 with the default prefix reads
        // "paycell_welcome_launch_page_1".
        page.setText(fragment.getText(textKey + (position + 1)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object handed back by instantiateItem is the TextView itself, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page objects are the views themselves, so an identity check is enough.
        return view == object;
    }
}
