package com.sysabex.paycell.ui.card_selection;

import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

/** The card selection page as its presenter sees it. */
public interface CardSelectionView {
    void showMethods(PaymentMethodsResponse response);

    void showMessage(String message, String title, boolean full);
}
