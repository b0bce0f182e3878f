/*
 * Declares no calls; the receipt presenter needs nothing from its screen.
 */
package com.sysabex.paycell.ui.payment.invoice_payment.invoice_success;

public interface InvoiceSuccessView {
}
