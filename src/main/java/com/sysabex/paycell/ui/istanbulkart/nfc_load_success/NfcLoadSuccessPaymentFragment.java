/*
 * Confirms a finished load. The card number goes into the success message, and the amount is shown
 * as passed in with " TL" added. The save button hands the card number to the presenter, and the
 * home button pops back to the TRANSACTIONS_MAIN_2 screen. Every value comes from the arguments
 * set in newInstance, and nothing is fetched when the page opens.
 */
package com.sysabex.paycell.ui.istanbulkart.nfc_load_success;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;

import pl.droidsonroids.gif.GifImageView;

/** The paid load is written onto the card held to the phone; the card can be saved among the user's transit cards. */
public final class NfcLoadSuccessPaymentFragment extends BaseFragment<NfcLoadSuccessPaymentView, NfcLoadSuccessPaymentPresenter> implements NfcLoadSuccessPaymentView {
    TextView tvTitle;
    TextView tvSuccessHeader;
    TextView tvSuccessMessage;
    TextView tvAmountMessage;
    GifImageView gifImageView;
    Button nfcLoadSuccessSaveBtn;
    Button nfcLoadSuccessBackHomeBtn;
    Toolbar toolbar;
    private NfcLoadSuccessPaymentComponent component;

    /** The card written and the amount written onto it ("50,00"). */
    public static NfcLoadSuccessPaymentFragment newInstance(String cardNumber, String amount) {
        NfcLoadSuccessPaymentFragment fragment = new NfcLoadSuccessPaymentFragment();
        Bundle args = new Bundle();
        args.putString("cardNumber", cardNumber);
        // Both keys are read back in onViewReady, and the card number also in
        // saveIstanbulkartButtonClicked.
        args.putString("amount", amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_istanbulkart_nfc_load_success;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerNfcLoadSuccessPaymentComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public NfcLoadSuccessPaymentPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvTitle.setText(getText("paycell_istanbulkart_nfc_load_success_toolbar"));
        tvSuccessHeader.setText(getText("paycell_istanbulkart_nfc_load_success_header"));
        // The card number is formatted into the localized success message.
        tvSuccessMessage.setText(getFormattedText("paycell_istanbulkart_nfc_load_success_message", getArguments().getString("cardNumber")));
        // Shown exactly as given, so "50,00" becomes "50,00 TL"; no reformatting happens here.
        tvAmountMessage.setText(getArguments().getString("amount") + " TL");
        nfcLoadSuccessSaveBtn.setText(getText("paycell_istanbulkart_nfc_load_success_save"));
        nfcLoadSuccessBackHomeBtn.setText(getText("paycell_return_home"));
    }

    public void saveIstanbulkartButtonClicked() {
        // Saving uses the card number from the arguments; the presenter does the work.
        getPresenter().saveCard(getArguments().getString("cardNumber"));
    }

    public void onHomeBtnClicked() {
        // Pops back to TRANSACTIONS_MAIN_2 rather than navigating forward, so the load screens
        // above it are left behind.
        popBackTo(ScreenType.TRANSACTIONS_MAIN_2);
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_NFC_LOAD_SUCCESS;
    }
}
