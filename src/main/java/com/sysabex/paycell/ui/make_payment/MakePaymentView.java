/*
 * Callbacks for the make-payment presenter: it shows the paying card and the licence prompt, hides
 * loading before showing a message, and navigates, with a request code when it expects a result
 * back.
 */
package com.sysabex.paycell.ui.make_payment;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface MakePaymentView {
    void showPaymentMethod(PaymentMethod method);

    void showEula(boolean show);

    /** The due bills of a bill asked for again. */
    default void showInvoices(MakePaymentPresenter.InvoicesResponse response) {
    }

    void showMessage(String message, String title, boolean full);

    void hideLoading();

    void navigate(ScreenType screenType, Object... args);

    void navigateForResult(ScreenType screenType, int requestCode, Object... args);
}
