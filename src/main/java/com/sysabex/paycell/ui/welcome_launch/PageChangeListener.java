/*
 * Writes an "n/PAGE_COUNT" step label into the welcome fragment, copies the selected position into
 * its pageIndex, and switches its sign-up button on the last page.
 */
package com.sysabex.paycell.ui.welcome_launch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the step text on the current page and shows the sign-up button on the last page only.
 */
final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final WelcomeLaunchFragment fragment;

    PageChangeListener(WelcomeLaunchFragment fragment) {
        this.fragment = fragment;
        // Set here because the pager does not report the first page as selected.
        fragment.stepPage.setText(step(0));
    }

    private static String step(int position) {
        // Position 0 with PAGE_COUNT 3 gives "1/3".
        return (position + 1) + "/" + WelcomeLaunchPagerAdapter.PAGE_COUNT;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageIndex = position;
        fragment.stepPage.setText(step(position));
        if (position == WelcomeLaunchPagerAdapter.PAGE_COUNT - 1) {
            fragment.showSignUpButton();
        } else if (fragment.btnSignUp.getVisibility() == View.VISIBLE) {
            fragment.hideSignUpButton();
        }
    }
}
