/*
 * Dagger component that injects the last-payments fragment and provides its presenter from
 * app-wide bindings.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface InvoiceLastPaymentsComponent {
    void inject(InvoiceLastPaymentsFragment fragment);

    InvoiceLastPaymentsPresenter presenter();
}
