/*
 * Shows a money request and lets the user pay it, leaving the decisions to SendAllowancePresenter:
 * onViewReady labels the views and hands the request from the arguments to init, and the presenter
 * answers through showRequest and showCard. The change link cycles cards through the presenter,
 * and the continue click passes the agreement box's state to send, which does the checking.
 */
package com.sysabex.paycell.ui.send_allowance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.RowListItem;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.List;

/** Pays a money request another user sent: who asks, how much and why, the card that pays, the agreement, send. */
public class SendAllowanceFragment extends BaseFragment<SendAllowanceView, SendAllowancePresenter> implements SendAllowanceView {
    CardInputView paymentCiv;
    View agreementComponent;
    RobotoTextView eulaTv;
    Button continueBt;
    RobotoTextView senderMessage;
    SingleHeaderView singleHeaderView;
    CardRowListView weakCrl;
    AppCompatCheckBox eulaCb;
    ViewGroup messageAreaLl;
    Toolbar toolbar;
    private SendAllowanceComponent component;

    /** args[0] is the request (SendAllowancePushData). */
    public static SendAllowanceFragment newInstance(Object... args) {
        SendAllowanceFragment fragment = new SendAllowanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("request", (SendAllowancePushData) args[0]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        // Must run before createPresenter, which reads component and would find it null otherwise.
        component = DaggerSendAllowanceComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public SendAllowancePresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_allowance;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.SEND_ALLOWANCE;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        paymentCiv.setTitle(getText("paycell_send_allowance_card_title"));
        paymentCiv.setOnChangeClickListener(v -> getPresenter().changeCard());
        eulaTv.setText(getText("paycell_send_allowance_agreement"));
        continueBt.setText(getText("paycell_send_allowance_continue"));
        // requireArguments throws when no arguments are set; newInstance always sets them.
        getPresenter().init((SendAllowancePushData) requireArguments().getSerializable("request"));
    }

    @Override
    public void showRequest(String requester, String phone, List<RowListItem> rows, String message) {
        singleHeaderView.setTexts(requester, phone);
        weakCrl.setItems(rows);
        senderMessage.setText(message);
        // TextUtils.isEmpty treats null and "" alike, so the message area is hidden in both cases.
        messageAreaLl.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCard(PaymentMethod card) {
        // A null card, as the presenter sends when the user has no cards, shows the no-data text
        // instead of card details.
        if (card == null) {
            paymentCiv.setForNoData(getText("paycell_payment_method_nodata"));
            return;
        }
        // The limit is the formatted amount with " TL" after it; the bank logo comes from the card
        // and 0 is passed as the second icon.
        paymentCiv.setCardInfo(AmountFormatter.formatCardNumber(card.getPaymentMethodNumber()), AmountFormatter.format(card.getRemainingLimit()) + " TL");
        paymentCiv.setCardIcons(CardBinUtils.getBankLogo(card), 0);
        paymentCiv.showCardInfo();
    }

    public void onContinueBtnClicked() {
        // Only reports the box's state; send itself shows the agreement message when it is
        // unchecked.
        getPresenter().send(eulaCb.isChecked());
    }

    public void onBackIvClicked() {
        navigateBack();
    }
}
