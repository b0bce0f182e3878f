package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.no_invoice;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success.InvoiceSuccessPresenter;

import dagger.Component;

/** The page saves a bill as the receipt page does, with its presenter. */
@Component(dependencies = AppComponent.class)
public interface NoInvoiceComponent {
    void inject(NoInvoiceFragment fragment);

    InvoiceSuccessPresenter presenter();
}
