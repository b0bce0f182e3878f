/*
 * Sends saved-bill operations to the server through one call helper and hands each reply to the
 * attached view: the list, a delete, an update, and the bill lookup that chooses between paying
 * and the nothing-due page. A new bill starts with an input dialog built from the merchant's
 * corporation, and its positive button feeds the typed number into the same lookup a saved bill
 * uses. A reply that arrives after the view has detached is dropped, and an error hides the
 * loading indicator and shows the server's message.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.saved_invoice;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CorporationInfo;
import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.DeleteSavedInvoiceResponse;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;
import com.sysabex.paycell.data.models.response.UpdateSavedInvoiceResponse;

import com.sysabex.paycell.ui.dialog.DialogBuilder;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The user's saved bills: listed, renamed and deleted on the server; every change is followed by
 * a fresh list from the screen.
 */
public class SavedInvoicePresenter extends BasePresenter<SavedInvoiceView> {
    private final ApiClient apiClient;
    private Context context;

    /** Names one saved bill; an update also carries its alias and notification choice. */
    static class SavedInvoiceRequest extends BaseRequest {
        /**
         * Only the fields a call sets are filled: a delete leaves recordName and notification
         * null, which the boxed Boolean allows.
         */
        long corpCode;
        String subscriberNo1;
        String subscriberNo2;
        String recordName;
        Boolean notification;
    }

    @Inject
    public SavedInvoicePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The request carries only the base fields, and the reply goes to showInvoiceList unchanged.
     */
    public void loadInvoices(String categoryFilter) {
        call("getInvoiceList", new BaseRequest(), InvoiceListResponse.class, response -> getView().showInvoiceList(response));
    }

    /**
     * The bill is named by corporation code and both subscriber numbers, and the reply goes to
     * onInvoiceDeleted.
     */
    public void deleteInvoice(long corpCode, String subscriberNo1, String subscriberNo2) {
        SavedInvoiceRequest request = new SavedInvoiceRequest();
        request.corpCode = corpCode;
        request.subscriberNo1 = subscriberNo1;
        request.subscriberNo2 = subscriberNo2;
        call("deleteSavedInvoice", request, DeleteSavedInvoiceResponse.class, response -> getView().onInvoiceDeleted(response));
    }

    public void updateInvoice(long corpCode, boolean notification, String recordName, String subscriberNo1, String subscriberNo2) {
        SavedInvoiceRequest request = new SavedInvoiceRequest();
        request.corpCode = corpCode;
        // The primitive notification autoboxes, so an update always sends a value where a delete
        // sends null.
        request.notification = notification;
        request.recordName = recordName;
        request.subscriberNo1 = subscriberNo1;
        request.subscriberNo2 = subscriberNo2;
        call("updateSavedInvoice", request, UpdateSavedInvoiceResponse.class, response -> getView().onInvoiceUpdated(response));
    }

    public void openPaymentHistory() {
        getView().navigate(ScreenType.INVOICE_LAST_PAYMENTS);
    }

    /** A new bill of the merchant's company: its subscriber number asked, then its bills queried as a saved bill's are. */
    public void startNewInvoice(int categoryId, long appMerchantId) {
        // The long id is cast to int for the lookup; an id beyond int range would wrap to a
        // different number.
        AppMerchant merchant = AppContext.getInstance().getMerchantById((int) appMerchantId);
        // The merchant's corporation code is a string parsed to int, so a non-numeric code throws
        // NumberFormatException; the first corporation with that code is used.
        CorporationInfo corporation = AppContext.getInstance().getCorporationStore().getFirstCorporationInfoByCorpCode(Integer.parseInt(merchant.getCpgwCorpCode()));
        // Writes the merchant id onto the stored corporation object, which selectInvoice later
        // passes on to the next screens.
        corporation.setAppMerchantId(appMerchantId);
        DialogBuilder dialog = DialogBuilder.create();
        // The input's header and maximum length come only from the corporation's first required
        // field, whose value the user types.
        dialog.setType("SAVE").setMessage(corporation.getCorpName()).setInputEnabled(true)
                .setInputHeader(corporation.getRequiredFields().get(0).getLabel()).setInputMaxLength(corporation.getRequiredFields().get(0).getMaxLength())
                .setNegativeButtonText(LocalizedStrings.getString("paycell_delete_invoice_popup_nok_button"))
                .setPositiveButtonText(LocalizedStrings.getString("paycell_new_invoice_query_button")).setDismissOnClick(true)
                .setPositiveClickListener(v -> selectInvoice(corporation, RegisteredInvoiceModel.of(corporation.getCorpCode(), dialog.getInputText())));
        getView().navigate(ScreenType.DIALOG, dialog);
    }

    /** The chosen saved bill's due bills open their payment; with none due, the page for a bill with nothing to pay. */
    public void selectInvoice(CorporationInfo corporationInfo, RegisteredInvoiceModel invoice) {
        // Only the corporation code and the first subscriber number are sent; subscriberNo2 plays
        // no part in this lookup.
        MakePaymentPresenter.InvoiceRequest request = new MakePaymentPresenter.InvoiceRequest();
        request.corpCode = invoice.getCorpCode();
        request.subscriberNo1 = invoice.getSubscriberNo1();
        call("getInvoices", request, MakePaymentPresenter.InvoicesResponse.class, response -> {
            // An empty invoices list sends the corporation, the bill and the reply's saved flag to
            // NO_INVOICE; any other list sends the whole reply to MAKE_PAYMENT.
            if (response.invoices.isEmpty()) {
                getView().navigate(ScreenType.NO_INVOICE, corporationInfo, invoice, response.saved);
            } else {
                getView().navigate(ScreenType.MAKE_PAYMENT, corporationInfo, invoice, response);
            }
        });
    }

    /**
     * Wraps ApiClient.call so every operation follows one rule: a result that arrives after the
     * view detached is dropped, and on success the loading indicator is left for the view callback
     * to hide.
     */
    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> onSuccess) {
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    onSuccess.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Every error is shown with a null title and the flag false.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
