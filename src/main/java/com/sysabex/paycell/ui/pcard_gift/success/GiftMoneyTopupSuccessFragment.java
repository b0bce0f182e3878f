/*
 * Receipt screen for a bonus top-up. newInstance stores the amount, currency and card number as
 * string arguments, and onViewReady shows them, formatting only the amount. Taps on close and
 * show-bonus go through GiftMoneyTopupSuccessPresenter, which calls back close and openBonus here.
 * injectComponent must run before createPresenter, since the presenter comes from the component
 * that injectComponent builds.
 */
package com.sysabex.paycell.ui.pcard_gift.success;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The receipt of a bonus top-up: the amount, its currency and the card it went to. */
public class GiftMoneyTopupSuccessFragment extends BaseFragment<GiftMoneyTopupSuccessView, GiftMoneyTopupSuccessPresenter>
        implements GiftMoneyTopupSuccessView {
    ImageView ivClose;
    TextView tvAmount;
    TextView tvCurrency;
    TextView tvCardNo;
    private GiftMoneyTopupSuccessComponent component;

    /** The amount, its currency and the card's number. */
    public static GiftMoneyTopupSuccessFragment newInstance(Object... args) {
        GiftMoneyTopupSuccessFragment fragment = new GiftMoneyTopupSuccessFragment();
        Bundle bundle = new Bundle();
        // All three args must be Strings in this order; any other type fails the cast, and fewer
        // than three throws.
        bundle.putString("amount", (String) args[0]);
        bundle.putString("currency", (String) args[1]);
        bundle.putString("cardNo", (String) args[2]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvAmount.setText(AmountFormatter.format(getArguments().getString("amount")));
        // The currency and card number are shown exactly as passed, with no formatting.
        tvCurrency.setText(getArguments().getString("currency"));
        tvCardNo.setText(getArguments().getString("cardNo"));
    }

    public void onCloseClicked() {
        getPresenter().onCloseClicked();
    }

    public void onShowBonusClicked() {
        // The presenter calls close before openBonus, so the app goes back one screen and then
        // navigates to PAYCELL_WORLD.
        getPresenter().onShowBonusClicked();
    }

    @Override
    public void close() {
        navigateBack();
    }

    @Override
    public void openBonus() {
        navigate(ScreenType.PAYCELL_WORLD);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.GM_TOPUP_SUCCESS;
    }

    @Override
    public GiftMoneyTopupSuccessPresenter createPresenter() {
        // This throws a NullPointerException if injectComponent has not yet set the component.
        return component.presenter();
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Builds the generated component on top of the app's component and injects this fragment;
        // createPresenter later reads the same component.
        component = DaggerGiftMoneyTopupSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gm_topup_success;
    }
}
