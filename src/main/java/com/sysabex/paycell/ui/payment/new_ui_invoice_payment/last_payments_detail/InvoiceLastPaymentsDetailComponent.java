package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments_detail;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;

import dagger.Component;

/** The bill is paid again as a saved bill is paid, with its presenter. */
@Component(dependencies = AppComponent.class)
public interface InvoiceLastPaymentsDetailComponent {
    void inject(InvoiceLastPaymentsDetailFragment fragment);

    MakePaymentPresenter presenter();
}
