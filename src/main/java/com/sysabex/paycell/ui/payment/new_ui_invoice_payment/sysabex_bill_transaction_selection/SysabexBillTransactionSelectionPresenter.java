/*
 * Turns a merchant tap into two chained server calls. getCorporations refreshes the shared
 * corporation store, and only after it succeeds does getInvoiceList run and hand its reply back to
 * the view, together with the merchant and its first category. A failure in either call reports
 * the message through showError, and no reply reaches a detached view.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetCorporationsResponse;
import com.sysabex.paycell.data.models.response.InvoiceListResponse;

import javax.inject.Inject;

/**
 * The chosen bill company's saved bills are loaded from the server; the company's first category
 * tells the saved-bill page which bills to show.
 */
public class SysabexBillTransactionSelectionPresenter extends BasePresenter<SysabexBillTransactionSelectionView> {
    private final ApiClient apiClient;

    @Inject
    public SysabexBillTransactionSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onMerchantSelected(AppMerchant appMerchant) {
        // Example: categories [4, 9] give 4; a null or empty list gives 0.
        int categoryId = appMerchant.getCategoryIdList() == null || appMerchant.getCategoryIdList().isEmpty()
                ? 0 : appMerchant.getCategoryIdList().get(0);
        apiClient.call("getCorporations", new BaseRequest(), GetCorporationsResponse.class, new ApiClient.ResponseCallback<GetCorporationsResponse>() {
            @Override
            public void onSuccess(GetCorporationsResponse response) {
                // Filled even when the view has gone, because the store is app-wide; the
                // saved-bill screen's new-bill dialog looks the corporation up there.
                AppContext.getInstance().getCorporationStore().setCorporations(response.getCorporationInfos());
                // Invoices load only after the store is filled, so the saved-bill screen opens
                // after the store already holds this reply.
                loadInvoices(categoryId, appMerchant);
            }

            @Override
            public void onError(String code, String message) {
                // An error here ends the chain, and getInvoiceList is not sent.
                if (isViewAttached()) {
                    getView().showError(message);
                }
            }
        });
    }

    private void loadInvoices(int categoryId, AppMerchant appMerchant) {
        apiClient.call("getInvoiceList", new BaseRequest(), InvoiceListResponse.class, new ApiClient.ResponseCallback<InvoiceListResponse>() {
            @Override
            public void onSuccess(InvoiceListResponse response) {
                if (isViewAttached()) {
                    getView().openSavedInvoices(response, categoryId, appMerchant);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showError(message);
                }
            }
        });
    }
}
