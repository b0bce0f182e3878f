package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The transit card load's payment page as its presenter sees it. */
public interface CompletePaymentView {
    /** The card that pays, or null when the user has none. */
    void showPaymentMethod(PaymentMethod method);

    void navigate(ScreenType screenType, Object... args);

    void showMessage(String message, String title, boolean full);

    void showLoading();

    void hideLoading();
}
