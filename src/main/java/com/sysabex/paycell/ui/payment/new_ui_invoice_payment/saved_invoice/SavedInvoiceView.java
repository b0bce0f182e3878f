/*
 * The screen side of the saved-bill presenter: it takes list, update and delete replies, error
 * messages, and navigation requests whose extra arguments depend on the screen type.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

import com.sysabex.paycell.data.models.response.DeleteSavedInvoiceResponse;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.data.models.response.UpdateSavedInvoiceResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface SavedInvoiceView {
    void showInvoiceList(InvoiceListResponse response);

    void onInvoiceUpdated(UpdateSavedInvoiceResponse response);

    void onInvoiceDeleted(DeleteSavedInvoiceResponse response);

    void showMessage(String message, String title, boolean full);

    void hideLoading();

    void showNoInvoiceScreen();

    /**
     * The arguments keep their order, for example corporation, bill and reply for MAKE_PAYMENT.
     */
    void navigate(ScreenType screenType, Object... args);
}
