/*
 * Dagger component that builds the saved-bill presenter from AppComponent and injects the
 * saved-bill fragment.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SavedInvoiceComponent {
    void inject(SavedInvoiceFragment fragment);

    SavedInvoicePresenter presenter();
}
