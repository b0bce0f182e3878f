/*
 * Asks the server for the history with an empty base request and passes the returned list to the
 * page as it came. The list is not sorted or filtered here, and a failure shows the server's
 * message instead.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;

import javax.inject.Inject;

/** Loads the balance loads of the user's transit cards, newest first. */
public class PaymentHistoryPresenter extends BasePresenter<IstanbulkartPaymentHistoryView> {
    private final ApiClient apiClient;

    @Inject
    public PaymentHistoryPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * An answer is dropped when the page has detached before it arrives, and no loading indicator
     * is shown or hidden.
     */
    public void fetchPaymentHistory() {
        apiClient.call("getIstanbulkartPaymentHistory", new BaseRequest(), PaymentHistoryResponse.class, new ApiClient.ResponseCallback<PaymentHistoryResponse>() {
            @Override
            public void onSuccess(PaymentHistoryResponse response) {
                if (isViewAttached()) {
                    getView().showPaymentHistory(response.getItems());
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
