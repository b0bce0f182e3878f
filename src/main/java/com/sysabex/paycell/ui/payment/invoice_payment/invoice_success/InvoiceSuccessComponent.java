/*
 * Dagger component on the app component; it injects the bill receipt fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.invoice_payment.invoice_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface InvoiceSuccessComponent {
    void inject(InvoiceSuccessFragment fragment);

    InvoiceSuccessPresenter presenter();
}
