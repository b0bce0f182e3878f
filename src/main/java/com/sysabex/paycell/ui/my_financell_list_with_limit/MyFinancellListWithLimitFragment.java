/*
 * Backs a screen that shows an available-limit amount, an explanation, campaign text and an
 * optional monthly installment row; the presenter supplies each value through the view setters
 * here. The presenter comes from a component built in injectComponent, so injectComponent must run
 * before createPresenter. While resumed, the fragment registers itself as the host activity's
 * listener and clears that registration on pause. The back icon pops the fragment back stack, and
 * the help icon hands the click to the presenter.
 */
package com.sysabex.paycell.ui.my_financell_list_with_limit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class MyFinancellListWithLimitFragment extends BaseFragment<MyFinancellListWithLimitView, MyFinancellListWithLimitPresenter> implements MyFinancellListWithLimitView,MainActivity.MainActivityListener{


    /**
     * Holds null until injectComponent assigns it; createPresenter dereferences it, so it must be
     * set first.
     */
    private MyFinancellListWithLimitComponent component;
    /**
     * The binding class fills these view fields from the inflated layout and nulls them on unbind,
     * so they are only usable between those two points.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    FuturaBoldTextView titleTv;
    @BindView(R.id.fragment_financell_list_with_limit_avaliable_limit_title_tv)
    RobotoTextView subTitleTv;
    @BindView(R.id.fragment_financell_list_with_limit_data_limit_tv)
    RobotoBoldTextView subTitleAmountTv;
    @BindView(R.id.fragment_financell_list_with_limit_explanation_text)
    RobotoTextView explanationRtv;
    @BindView(R.id.rl_financell_monthly_installment)
    RelativeLayout layoutMonthlyInstallment;
    @BindView(R.id.fragment_financell_list_with_limit_monthly_installment_tv)
    RobotoTextView tvMonthlyInstallmentAmount;
    @BindView(R.id.fragment_financell_list_with_limit_campaign_text)
    RobotoTextView tvLimitCampaignInfo;

    public static MyFinancellListWithLimitFragment newInstance() {
        return new MyFinancellListWithLimitFragment();
    }

    @Override
    public void showMonthlyInstallment(String amount) {
        // The row is only made visible here and nothing in this class hides it again, so once
        // shown it stays shown for this view.
        layoutMonthlyInstallment.setVisibility(View.VISIBLE);
        tvMonthlyInstallmentAmount.setText(amount);
    }

    @Override
    public void onViewReady(@Nullable Bundle savedInstanceState) {
        // Startup is handed to the presenter; savedInstanceState is not read.
        getPresenter().onViewReady();
    }

    @Override
    public void setCampaignInfo(CharSequence campaignInfo) {
        tvLimitCampaignInfo.setText(campaignInfo);
    }

    @Override
    public void setSubTitle(String subTitle) {
        subTitleTv.setText(subTitle);
    }

    @Override
    public void setSubTitleAmount(String amount) {
        subTitleAmountTv.setText(amount);
    }

    @Override
    public void setExplanation(String explanation) {
        explanationRtv.setText(explanation);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void doBack() {
        try {
            // Pops synchronously, so the previous back stack entry is restored before this method
            // returns.
            getFragmentManager().popBackStackImmediate();
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.iv_help)
    public void onToolbarMoreClicked() {
        // The help icon carries no logic of its own; the presenter decides what to do.
        getPresenter().onHelpClicked();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds this screen's component from the app-wide one and injects this fragment's
        // dependencies.
        component = DaggerMyFinancellListWithLimitComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public MyFinancellListWithLimitPresenter createPresenter() {
        // The presenter instance is supplied by the component, not constructed here.
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_financell_list_with_limit;
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.MY_FINANCELL_LIST_WITH_LIMIT;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the listener on pause so the activity stops calling back into a fragment that is
        // no longer resumed; the host must be a MainActivity or the cast throws
        // ClassCastException.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).setMainActivityListener((MainActivity.MainActivityListener) null);
        } else {
            return;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, pairing with the clear in onPause.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).setMainActivityListener(this);
        } else {
            return;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Context context = getContext();
        if (context == null) return;
    }
}
