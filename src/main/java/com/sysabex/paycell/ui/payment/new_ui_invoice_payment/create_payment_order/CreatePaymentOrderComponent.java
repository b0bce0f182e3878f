/*
 * Dagger component on the app component; it injects the payment order fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CreatePaymentOrderComponent {
    void inject(CreatePaymentOrderFragment fragment);

    CreatePaymentOrderPresenter presenter();
}
