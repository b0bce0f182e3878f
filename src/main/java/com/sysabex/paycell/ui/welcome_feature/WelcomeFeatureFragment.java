package com.sysabex.paycell.ui.welcome_feature;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.component.CirclePageIndicator;
import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The tour of the app's features: one page of text each, with a dot per page. Start goes on to
 * the next page and closes the tour on the last one; close leaves it at once.
 */
public class WelcomeFeatureFragment extends BaseFragment<Object, BasePresenter<Object>> {
    static final int PAGE_COUNT = 3;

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
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGE_COUNT;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setText(getText("paycell_welcome_feature_page_" + (position + 1)));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((android.view.View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
                return view == object;
            }
        });
        indicator.setViewPager(viewPager);
    }

    public void startClicked() {
        if (viewPager.getCurrentItem() < PAGE_COUNT - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        } else {
            navigateBack();
        }
    }

    public void closeClicked() {
        navigateBack();
    }
}
