/*
 * What the last-payments presenter calls: the list to show, or an error message.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments;

import java.util.List;

public interface InvoiceLastPaymentsView {
    void showPayments(List<InvoiceLastPaymentsPresenter.LastPayment> payments);

    void showMessage(String message, String title, boolean full);
}
