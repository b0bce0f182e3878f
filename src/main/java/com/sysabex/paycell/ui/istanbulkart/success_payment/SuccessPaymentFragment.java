/*
 * Shows the paid load's confirmation page, filling its texts from localized keys and working the
 * paid amount into the main message, and offers three ways on. The amount travels in the fragment
 * arguments under "amount": newInstance puts it there, onViewReady formats it into the message,
 * and the primary action forwards it to the balance update screen. Setup must run in order,
 * because createPresenter asks the component that injectComponent builds.
 */
package com.sysabex.paycell.ui.istanbulkart.success_payment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import pl.droidsonroids.gif.GifImageView;

/**
 * The load is paid: it waits to be written onto the card, which the user holds to the phone
 * (primary), or goes back to the transit cards (secondary) or home.
 */
public final class SuccessPaymentFragment extends BaseFragment<SuccessPaymentView, SuccessPaymentPresenter> implements SuccessPaymentView {
    /**
     * These views are not assigned in this class, and onViewReady dereferences the text views and
     * buttons without checks, so they must be bound before it runs.
     */
    TextView tvTitle;
    TextView tvSuccessHeader;
    TextView tvSuccessMessage;
    TextView tvSuccessMessage2;
    TextView tvSuccessMessageExplanation;
    Button primaryButton;
    Button secondaryButton;
    TextView tvReturnHome;
    GifImageView imgGifiCardPhone;
    View divider;
    Toolbar toolbar;
    ImageView backButton;
    /**
     * Null until injectComponent runs; createPresenter reads it, so injection has to come first.
     */
    private SuccessPaymentComponent component;

    /** The paid amount as shown ("50,00"). */
    public static SuccessPaymentFragment newInstance(String amount) {
        // getArguments() is null on a fragment built any other way, and both onViewReady and
        // onPrimaryClick would then fail.
        SuccessPaymentFragment fragment = new SuccessPaymentFragment();
        Bundle args = new Bundle();
        args.putString("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_success_payment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerSuccessPaymentComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SuccessPaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvTitle.setText(getText("paycell_istanbulkart_success_payment_toolbar"));
        tvSuccessHeader.setText(getText("paycell_istanbulkart_success_payment_header"));
        // The amount is put into the message text unchanged; no formatting happens here.
        tvSuccessMessage.setText(getFormattedText("paycell_istanbulkart_success_payment_message", getArguments().getString("amount")));
        tvSuccessMessage2.setText(getText("paycell_istanbulkart_success_payment_message_2"));
        tvSuccessMessageExplanation.setText(getText("paycell_istanbulkart_success_payment_explanation"));
        primaryButton.setText(getText("paycell_istanbulkart_success_payment_primary"));
        secondaryButton.setText(getText("paycell_istanbulkart_success_payment_secondary"));
        tvReturnHome.setText(getText("paycell_return_home"));
    }

    public void onPrimaryClick() {
        // The same amount string is passed on as the navigation argument.
        navigate(ScreenType.ISTANBULKART_BALANCE_UPDATE, getArguments().getString("amount"));
    }

    public void onSecondaryClick() {
        // Returns by popBackTo to the transit card list, the same target the back button uses.
        popBackTo(ScreenType.ISTANBULKART_LIST);
    }

    public void navigateHome() {
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }

    public void backButtonClicked() {
        // Back and the secondary button share one path, so a change to onSecondaryClick changes
        // both.
        onSecondaryClick();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_SUCCESS_PAYMENT;
    }
}
