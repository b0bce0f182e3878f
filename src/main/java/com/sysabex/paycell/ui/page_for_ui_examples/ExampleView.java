/*
 * The demo page receives the user's payment methods to show.
 */
package com.sysabex.paycell.ui.page_for_ui_examples;

import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

public interface ExampleView {
    void showPaymentMethods(PaymentMethodsResponse paymentMethods);
}
