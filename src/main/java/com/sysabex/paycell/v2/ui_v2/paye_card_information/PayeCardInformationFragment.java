/*
 * Shows a Paye card's number and its Istanbul card value as read-only grey text in two input
 * views. newInstance places the PaymentMethod in the arguments under "paymentMethod". onViewReady
 * reads it back, sets localized hints and fills each field through formatCardNumber. The fragment
 * registers itself as the MainActivity listener in onResume and removes itself in onPause, so it
 * is registered only while resumed. Both the back icon and doBack pop the fragment back stack.
 */
package com.sysabex.paycell.v2.ui_v2.paye_card_information;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.util.Navigation;
import com.sysabex.paycell.widgets.ErrorableInputView;

public class PayeCardInformationFragment extends BaseFragment<PayeCardInformationView, PayeCardInformationPresenter> implements PayeCardInformationView, MainActivity.MainActivityListener {
    private PayeCardInformationComponent component;
    @BindView(R.id.fragment_paye_card_information_card_number)
    ErrorableInputView payeCardNo;
    @BindView(R.id.fragment_paye_card_information_istanbul_card_no)
    ErrorableInputView istanbulCardNo;
    /**
     * Read from the arguments in onViewReady and null until then.
     */
    private PaymentMethod paymentMethod;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    public static PayeCardInformationFragment newInstance(PaymentMethod paymentMethod) {
        PayeCardInformationFragment payeCardInformationFragment = new PayeCardInformationFragment();
        Bundle bundle = new Bundle();
        // onViewReady reads the value back under this same "paymentMethod" key.
        bundle.putSerializable("paymentMethod", paymentMethod);

        payeCardInformationFragment.setArguments(bundle);
        return payeCardInformationFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.paye_card_information;
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        component = DaggerPayeCardInformationComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public PayeCardInformationPresenter createPresenter() {
        return component.presenter();
    }

    // Groups the number in blocks of four; returns an empty string if it cannot be formatted
    private String formatCardNumber(String cardNumber) {
        // Example: "1234567890123456" becomes "1234 5678 9012 3456". Exactly twelve characters
        // give "1234 5678 9012 " with a trailing space. Fewer than twelve characters, or a null
        // value, throw inside the try and yield "".
        String newCardNumber = "";

        try {
            cardNumber = cardNumber.trim();
            newCardNumber = cardNumber.substring(0, 4) + " " + cardNumber.substring(4, 8) + " " + cardNumber.substring(8, 12)
                    + " " + cardNumber.substring(12, cardNumber.length());
        } catch (Exception e) {
            newCardNumber = "";
        }

        return newCardNumber;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; the method and its Paye card are dereferenced
        // below without checks.
        paymentMethod = (PaymentMethod) getArguments().getSerializable("paymentMethod");

        payeCardNo.setHint(getText("paycell_paye_settings_card_information_cardno"));
        istanbulCardNo.setHint(getText("paycell_paye_settings_card_information_istcardno"));

        payeCardNo.setText(formatCardNumber(paymentMethod.getPayeCard().getPayeCardNumber()));
        // The second field is filled from the card alias and run through the same four-character
        // grouping.
        istanbulCardNo.setText(formatCardNumber(paymentMethod.getPayeCard().getCardAlias()));

        payeCardNo.getEditText().setTextColor(getResources().getColor(R.color.gray_text_color));
        istanbulCardNo.getEditText().setTextColor(getResources().getColor(R.color.gray_text_color));
    }

    @OnClick(R.id.iv_back)
    public void backClicked() {
        doBack();
    }

    @Override
    public void doBack() {
        getFragmentManager().popBackStackImmediate();
    }

    /**
     * The cast requires the host activity to be MainActivity. Clearing the listener here means the
     * activity holds no reference to this fragment while it is paused; onResume sets it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setMainActivityListener((MainActivity.MainActivityListener) this);
    }

    @Override
    public Navigation.ScreenType getScreenType() {
        return Navigation.ScreenType.PAYE_CARD_INFORMATION;
    }
}
