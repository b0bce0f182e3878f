/*
 * Shows a donut progress ring that fills from 0 to 30 over five seconds once the view is ready.
 * The presenter comes from a component built in injectComponent, as createPresenter needs. Each
 * visibility hint change is sent to onVisible or onHidden.
 */
package com.sysabex.paycell.ui.my_offers;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation;

public class MyOffersFragment extends BaseFragment<MyOffersView, MyOffersPresenter> implements MyOffersView {

    /**
     * Assigned in injectComponent and read by createPresenter, so it must be set first.
     */
    private MyOffersComponent component;
    @BindView(R.id.donut_progress)
    DonutProgress progress;

    public static MyOffersFragment newInstance() {
        return new MyOffersFragment();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerMyOffersComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MyOffersPresenter createPresenter() {
        return component.presenter();
    }

    // Instance retention is deliberately ignored for this fragment.
    @Override
    public void setRetainInstance(boolean retain) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_offers;
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        // Resets to zero with a maximum of 30, matching the animator's 0 to 30 range, so the ring
        // ends fully drawn.
        progress.setProgress(0f);
        progress.setMax(30);
        startProgressAnimation();
    }

    private void startProgressAnimation() {

        // The animator sets the "progress" property on each frame through DonutProgress's float
        // progress setter.
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progress, "progress", 0f, 30f);
        progressAnimator.setDuration(5000);
        // The decelerating curve front-loads the change: with the default factor, progress is 1 -
        // (1 - t)², so halfway, after 2.5 s, the ring shows 0.75 × 30 = 22.5.
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();

    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MY_OFFERS;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        // Reads back the value super just stored, so a visible fragment goes to onVisible and any
        // other to onHidden.
        if (this.getUserVisibleHint()) {
            onVisible();
        } else {
            onHidden();
        }
    }

    private void onVisible() {
    }

    private void onHidden() {
    }
}
