/*
 * Dagger component that injects the orders fragment and builds its presenter from app-wide
 * bindings.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface InvoicePaymentOrdersComponent {
    void inject(InvoicePaymentOrdersFragment fragment);

    InvoicePaymentOrdersPresenter presenter();
}
