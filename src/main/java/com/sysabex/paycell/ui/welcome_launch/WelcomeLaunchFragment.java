/*
 * Shows the welcome launch screen: a view pager of intro pages with a sign-up button and a skip
 * link, both of which navigate to the PHONE_NUMBER_WITH_NO_BACK_STACK screen. When the view is
 * ready, it records in shared preferences that the welcome was shown, then attaches a pager
 * adapter and a page change listener. Both of those receive this fragment. While resumed, it
 * registers itself as the MainActivity listener and clears that registration on pause, so it must
 * be hosted by a MainActivity. Dagger builds its component from the app component in
 * injectComponent.
 */
package com.sysabex.paycell.ui.welcome_launch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;

public final class WelcomeLaunchFragment extends BaseFragment<WelcomeLaunchView, WelcomeLaunchPresenter> implements WelcomeLaunchView, MainActivity.MainActivityListener {

    @BindView(R.id.fragment_welcome_launch_viewpager)
    ViewPager viewPager;
    @BindView(R.id.fragment_welcome_launch_body_rl)
    RelativeLayout rlBody;
    @BindView(R.id.fragment_welcome_launch_step)
    TextView stepPage;
    @BindView(R.id.fragment_welcome_launch_skip)
    TextView skipBtn;
    @BindView(R.id.fragment_welcome_launch_sign_up_btn)
    Button btnSignUp;
    int pageIndex = 0;
    /**
     * The Dagger component; createPresenter() asks it for the presenter, so it is null until
     * injectComponent runs.
     */
    private WelcomeLaunchComponent component;

    /**
     * Takes no arguments, so no Bundle is set on the new fragment.
     */
    public static WelcomeLaunchFragment newInstance() {
        return new WelcomeLaunchFragment();
    }

    public void hideSignUpButton() {
        // Uses GONE rather than INVISIBLE, so the button also gives up its layout space.
        btnSignUp.setVisibility(View.GONE);
    }

    public void showSignUpButton() {
        // The listener is attached after startAnimation. The animation only begins on the next
        // draw, so the listener still gets its callbacks.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_up_anim);
        btnSignUp.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                // Visibility switches when the animation starts, so a button hidden with
                // hideSignUpButton reappears only as it begins to slide up.
                btnSignUp.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation a) {
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }

    @Override
    public void onPause() {
        // After the base pause, the fragment stops receiving MainActivity callbacks. The cast
        // throws ClassCastException if the host activity is not a MainActivity.
        super.onPause();
        ((MainActivity)getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
    }

    @Override
    public void onResume() {
        // Registering here and clearing in onPause limits MainActivity callbacks to the time this
        // screen is resumed.
        super.onResume();
        ((MainActivity)getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void cleanUp() {
        super.cleanUp();
    }

    @Override
    public void doBack() {

    }

    /**
     * Both the sign-up button and the skip link are bound to this handler, so both lead to the
     * same screen.
     */
    @OnClick({R.id.fragment_welcome_launch_sign_up_btn, R.id.fragment_welcome_launch_skip})
    public void signUpClicked() {
        navigate(Navigation.ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.WELCOME_LAUNCH_PAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome_launch;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // apply() writes the flag to the app-private preference file asynchronously. The flag is
        // set on every view setup, not only the first.
        getContext().getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit().putBoolean("isWelcomeShowed", true).apply();
        // The adapter and the page change listener are both constructed with this fragment as
        // their argument.
        viewPager.setAdapter(new WelcomeLaunchPagerAdapter(this));
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    public WelcomeLaunchPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds a component that depends on the app-wide component, then injects this fragment's
        // fields from it.
        component = DaggerWelcomeLaunchComponent.builder()
                .appComponent(appComponent)
                .build();
        component.inject(this);
    }
}
