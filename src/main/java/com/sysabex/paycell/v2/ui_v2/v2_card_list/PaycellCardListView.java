package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

/** The card list as its presenter sees it. */
public interface PaycellCardListView {
    void showPaymentMethods(PaymentMethodsResponse paymentMethodsList);

    void refreshCards();

    void showMessage(String message, String title, boolean full);
}
