/*
 * Callbacks the payment options screen gives its presenter: loaded payment methods, starting a
 * payment, showing or hiding progress, navigating with arguments, closing the activity and showing
 * messages.
 */
package com.sysabex.paycell.ui.payment.payment_options;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public interface PaymentOptionsView {
    void onPaymentMethodsLoaded(ArrayList<PaymentMethod> paymentMethods);

    void startPayment();

    void onShowProgress();

    void onHideProgress();

    void navigate(ScreenType screenType, Object... args);

    void finishActivity();

    void showMessage(String message, String title, boolean full);
}
