/*
 * The replies the bill-company presenter sends back: the saved-bill list with the chosen merchant
 * and its category, or an error message.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection;

import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;

public interface SysabexBillTransactionSelectionView {
    void openSavedInvoices(InvoiceListResponse response, int categoryId, AppMerchant appMerchant);

    void showError(String message);
}
