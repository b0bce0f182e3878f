/*
 * Callbacks a presenter uses to drive the payment-order screen: progress, back navigation, the
 * add-card and action buttons, the chosen payment method or its no-data state, dialogs, messages,
 * and navigation with or without a result.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface CreatePaymentOrderView {
    void popBackStack();

    void hideProgress();

    void refreshPaymentState();

    void submitOrder(boolean isSysabexBillSelected);

    void showAddCardButton();

    void hideAddCardButton();

    void openAddCard();

    void showActionButtonForMode();

    void hideActionButtons();

    void disableActionButtons();

    void enableActionButtons();

    /**
     * The title and amount arrive as ready-made strings beside the method.
     */
    void showPaymentMethod(PaymentMethod paymentMethod, String paymentMethodTitle, String paymentMethodAmount);

    void showPaymentMethodNoData();

    void showOrderAlreadyExistsDialog();

    void showMessage(String message, String title, boolean full);

    void navigateForResult(ScreenType screenType, int requestCode, Object... args);

    void navigate(ScreenType screenType, Object... args);

    int getRequestCode();
}
