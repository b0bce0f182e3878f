package com.sysabex.paycell.ui.welcome_feature;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.component.CirclePageIndicator;
import com.sysabex.paycell.ui.welcome_launch.WelcomeLaunchPagerAdapter;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The tour of the app's features: one page of text each, with a dot per page. Start goes on to
 * the next page and closes the tour on the last one; close leaves it at once.
 */
public class WelcomeFeatureFragment extends BaseFragment<Object, BasePresenter<Object>> {
    android.view.View root;
    ViewPager viewPager;
    CirclePageIndicator indicator;
    TextView tvTitle;
    ImageView ivLogo;

    public static WelcomeFeatureFragment newInstance() {
        return new WelcomeFeatureFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome_feature;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.WELCOME_FEATURE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvTitle.setText(getText("paycell_welcome_feature_title"));
        viewPager.setAdapter(new WelcomeLaunchPagerAdapter(this, "paycell_welcome_feature_page_"));
        indicator.setViewPager(viewPager);
    }

    public void startClicked() {
        if (viewPager.getCurrentItem() < WelcomeLaunchPagerAdapter.PAGE_COUNT - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            navigateBack();
        }
    }

    public void closeClicked() {
        navigateBack();
    }
}
