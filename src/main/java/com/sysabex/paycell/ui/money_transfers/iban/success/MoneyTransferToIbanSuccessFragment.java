/*
 * Shows the screen that follows a finished transfer to an IBAN. newInstance stores the receiver
 * detail in the arguments, and onViewReady hands it to the presenter, plays the success GIF once
 * and fills in the localized texts. The presenter then drives the view through setButtonsVisible
 * and showSaveTransactionDialog. The save dialog's input goes back through
 * presenter.saveTransaction, and every return-home control opens the home screen. injectComponent
 * must run before createPresenter, because createPresenter reads the component it builds.
 */
package com.sysabex.paycell.ui.money_transfers.iban.success;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.sysabex.paycell.R;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.ui.money_transfers.iban.flow.models.ReceiverDetail;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MoneyTransferToIbanSuccessFragment extends BaseFragment<MoneyTransferToIbanSuccessView, MoneyTransferToIbanSuccessPresenter> implements MoneyTransferToIbanSuccessView {

    /**
     * Built in injectComponent; it stays null until then, and createPresenter would throw on it.
     */
    private MoneyTransferToIbanSuccessComponent component;
    @BindView(R.id.fragment_mt_to_iban_success_return_home)
    TextView backToHomeTv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_mt_to_iban_success_image_iv)
    GifImageView gifImageView;
    @BindView(R.id.fragment_mt_to_iban_success_show_receipt_button)
    Button saveButton;

    @BindView(R.id.fragment_mt_to_iban_success_button_ll)
    ViewGroup viewGroup;

    /**
     * Does nothing without arguments; with them, the receiver is passed on even if the key is
     * absent, in which case it is null.
     */
    private void loadReceiverDetail() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ReceiverDetail receiverDetail = (ReceiverDetail) bundle.getSerializable("BUNDLE_KEY_RECEIVER_DETAIL_MODEL");
            getPresenter().setReceiverDetail(getContext(), receiverDetail);
        }
    }

    /**
     * The key written here must match the one read in loadReceiverDetail, or the presenter
     * receives null.
     */
    public static MoneyTransferToIbanSuccessFragment newInstance(ReceiverDetail receiverDetail) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDLE_KEY_RECEIVER_DETAIL_MODEL", receiverDetail);
        MoneyTransferToIbanSuccessFragment fragment = new MoneyTransferToIbanSuccessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public com.sysabex.paycell.util.Navigation.ScreenType getScreenType() {
        return com.sysabex.paycell.util.Navigation.ScreenType.MONEY_TRANSFER_TO_IBAN_SUCCESS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_money_transfer_to_iban_success;
    }

    @Override
    public MoneyTransferToIbanSuccessPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Returns early when the fragment is detached, because the text lookups and the presenter
        // call below need a context.
        if (getContext() == null) {
            return;
        }
        loadReceiverDetail();
        showSuccessGif();
        // Both return-home controls get the same label, since setButtonsVisible shows only one of
        // them at a time.
        backToHomeTv.setText(getText("paycell_return_home"));
        ((TextView) getView().findViewById(R.id.fragment_mt_to_iban_success_show_home_button)).setText(getText("paycell_return_home"));
        saveButton.setText(getText("paycell_mt_iban_money_transfer_save_transaction_positive_button_text"));
    }

    private void showSuccessGif() {
        // Stays null if decoding fails, so the image view is cleared rather than left with an old
        // drawable.
        GifDrawable gifDrawable = null;
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.success);
            // A loop count of 1 plays the animation once and stops on its last frame.
            gifDrawable.setLoopCount(1);
        } catch (IOException e) {
            Log.e(MoneyTransferToIbanSuccessFragment.class.getSimpleName(), Log.getStackTraceString(e));
        }
        gifImageView.setImageDrawable(gifDrawable);
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerMoneyTransferToIbanSuccessComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public void setButtonsVisible(boolean isVisible) {
        if (isVisible) {
            viewGroup.setVisibility(View.VISIBLE);
            backToHomeTv.setVisibility(View.GONE);
        } else {
            viewGroup.setVisibility(View.GONE);
            backToHomeTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showHomeErrorDialog() {
        ActivityLauncher.openHome(getContext());
    }

    @OnClick(R.id.fragment_mt_to_iban_success_return_home)
    public void onClickBackHomeButton() {
        ActivityLauncher.openHome(getContext());
    }

    @OnClick(R.id.fragment_mt_to_iban_success_show_home_button)
    public void onClickShowHomeButton() {
        ActivityLauncher.openHome(getContext());
    }


    @OnClick(R.id.fragment_mt_to_iban_success_show_receipt_button)
    public void onClickSaveTransactionButton() {
        getPresenter().onSaveTransactionClicked();
    }

    @Override
    public void showSaveTransactionDialog() {
        // The dialog needs a context for its text color, so nothing is shown once the fragment is
        // detached.
        if (getContext() == null) {
            return;
        }
        // The dialog cannot be cancelled, so it closes only through its buttons. Input is capped
        // at 50 characters and focused on open.
        DialogBuilder builder = ((DialogBuilder) DialogBuilder.create()
                .setType("SAVE")
                .setMessage((CharSequence) getText("paycell_mt_iban_money_transfer_save_transaction_message"))
                .setInputHeader(getText("paycell_mt_iban_money_transfer_save_transaction_input_header_text"))
                .setNegativeButtonText((CharSequence) getText("paycell_mt_iban_money_transfer_save_transaction_negative_button_text"))
                .setPositiveButtonText(getText("paycell_mt_iban_money_transfer_save_transaction_positive_button_text"))
                .setInputMaxLength(50)
                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                .setInputEnabled(true)
                .setAutoFocus(true)
                .setCancelable(false))
                .setResultListener(result -> {
                    // Only a positive answer saves, passing along the typed text; the negative
                    // button just closes the dialog.
                    if (result.isPositive()) {
                        getPresenter().saveTransaction(result.getInput());
                    }
                })
                .setDismissListener(() -> {
                    // The dialog was typed into: once it is gone, so is the keyboard.
                    if (getActivity() != null) {
                        hideKeyboard();
                    }
                });
        navigate(com.sysabex.paycell.util.Navigation.ScreenType.DIALOG, builder);
    }

    @Override
    public void onDestroyView() {
        ((MoneyTransferToIbanSuccessPresenter) presenter).saveResult.removeObservers(this);
        super.onDestroyView();
    }

    /**
     * Sends a local broadcast with action "custom-event-name" and the given text under the
     * "situation" extra. It uses the application context from FacebookSdk, so it works without
     * this fragment's context.
     */
    final void broadcastSituation(String data){
        Intent intent = new Intent("custom-event-name");
        intent.putExtra("situation", data);

        LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext()).sendBroadcast(intent);
    }
}
