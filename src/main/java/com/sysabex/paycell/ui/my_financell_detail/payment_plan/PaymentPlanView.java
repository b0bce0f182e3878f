/*
 * Screen callbacks the payment plan presenter drives: the send confirmation with a prefilled
 * address, loading, messages and navigation by screen type.
 */
package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import com.sysabex.paycell.util.Navigation.ScreenType;

public interface PaymentPlanView {
    void showSendConfirmation(String email);

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
