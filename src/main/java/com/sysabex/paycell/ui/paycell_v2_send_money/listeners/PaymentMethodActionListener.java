package com.sysabex.paycell.ui.paycell_v2_send_money.listeners;

import com.sysabex.paycell.data.models.common.PaymentMethod;

/** What the sender page's payment methods ask of the flow. */
public interface PaymentMethodActionListener {
    void onPaymentMethodConfirmationRequired(PaymentMethod paymentMethod);

    void onPaymentMethodSelected(PaymentMethod paymentMethod);

    void openAddCard();

    void openKycBankList();

    void openCoinyUserAgreement();
}
