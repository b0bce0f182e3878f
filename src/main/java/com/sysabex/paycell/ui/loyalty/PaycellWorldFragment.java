/*
 * Hosts the loyalty screen: a segmented control above a child fragment container, or only a
 * "closed" message when `AppContext` reports loyalty disabled. When loyalty is enabled,
 * `onViewReady` logs a page view, gives the control the presenter's segment listener and shows the
 * content. `onSessionActive` asks the presenter to load data under the same condition. On back,
 * the current resource code from `PaycellManagerHub` decides whether the press switches tabs or is
 * left unhandled.
 */
package com.sysabex.paycell.ui.loyalty;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.util.AppUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.new_design.SegmentedControlView;

public class PaycellWorldFragment extends BaseFragment<PaycellWorldView, PaycellWorldPresenter> implements PaycellWorldView, BaseFragment.BackHandler {

    private PaycellWorldComponent component;

    @BindView(R.id.scv_top)
    SegmentedControlView scv;

    @BindView(R.id.loyalty_closed_tv)
    TextView tvLoyaltyCloseTv;

    @BindView(R.id.child_frag_container)
    ViewGroup viewGroup;

    /**
     * Segment changes are handled by the listener the presenter supplies.
     */
    private void bindSegmentListener() {
        scv.setChangeListener(getPresenter().getSegmentChangeListener());
    }

    /**
     * The closed message and the content are mutually exclusive: exactly one of them is visible.
     */
    private void setContentVisible(boolean visible) {
        if (visible) {
            tvLoyaltyCloseTv.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            scv.setVisibility(View.VISIBLE);
        } else {
            tvLoyaltyCloseTv.setVisibility(View.VISIBLE);
            viewGroup.setVisibility(View.GONE);
            scv.setVisibility(View.GONE);
        }
    }

    /**
     * The parameters are ignored and no arguments are set.
     */
    public static PaycellWorldFragment newInstance(Object... params) {
        PaycellWorldFragment fragment = new PaycellWorldFragment();
        return fragment;
    }

    @Override
    protected void onSessionActive() {
        // Data loads only while loyalty is enabled, and the check runs again on each session
        // activation.
        if (AppContext.getInstance().isLoyaltyEnabled()) {
            getPresenter().loadData();
        }
    }

    @OnClick(R.id.iv_help)
    public void onHelpClicked() {
        getPresenter().showHelp();
    }

    @Override
    public boolean onBackPressed() {
        String resourceCode = PaycellManagerHub.instance.getResourceCode();
        // Known codes switch the segmented control to a fixed tab
        if (AppUtils.matchesAny(resourceCode, new int[]{40001, 42827})) {
            // `scv` is null once the views are unbound; in that case the press is not consumed.
            if (scv != null) {
                scv.selectSegment(1, true);
                return true;
            }
        } else if (AppUtils.matchesAny(resourceCode, new int[]{42824, 42828})) {
            if (scv != null) {
                scv.selectSegment(0, true);
                return true;
            }
        }
        return false;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_WORLD;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        backHandler = this;
        // The disabled branch never binds the segment listener.
        if (AppContext.getInstance().isLoyaltyEnabled()) {
            getPresenter().logPageView(R.string.PAGE_LOYALTYREWARDS);
            bindSegmentListener();
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }

    }

    @Override
    public PaycellWorldPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPaycellWorldComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_ux_fragment_paycell_world;
    }
}
