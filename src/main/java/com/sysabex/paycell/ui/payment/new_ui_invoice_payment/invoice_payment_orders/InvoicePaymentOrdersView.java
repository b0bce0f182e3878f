/*
 * What the orders presenter calls: the loaded list, or a message when loading fails.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders;

import com.sysabex.paycell.data.models.common.CcpoOrder;

import java.util.List;

public interface InvoicePaymentOrdersView {
    void showOrders(List<CcpoOrder> orders);

    void showMessage(String message, String title, boolean full);
}
