/*
 * Callbacks for saving a bill: success, or a message on failure.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success;

public interface InvoiceSuccessView {
    void onInvoiceSaved();

    void showMessage(String message, String title, boolean full);
}
