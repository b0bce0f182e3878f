package com.sysabex.paycell.ui.money_transfers.send_money.flow.callback;

import com.sysabex.paycell.data.models.common.PaymentMethod;

import java.util.ArrayList;

/** The send-money flow's answers about the sender's payment methods. */
public interface SendMoneyFlowCallback {
    void onPaymentMethodsLoaded(ArrayList<PaymentMethod> methods);

    void showPaymentMethods(ArrayList<PaymentMethod> paymentMethodList);

    void clearSelection();
}
