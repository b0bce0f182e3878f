/*
 * Loads the user's bill payments with an empty base request, reverses their order, and hands them
 * to the view; on error it passes the server's message instead.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.last_payments;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

/** The user's bill payments, the latest first. */
public class InvoiceLastPaymentsPresenter extends BasePresenter<InvoiceLastPaymentsView> {
    private final ApiClient apiClient;

    /** One bill paid. */
    public static class LastPayment implements Serializable {
        /**
         * The fields are public and named as in the response, so Gson fills them by name; the
         * detail screen later copies them into other models through JSON by the same names.
         */
        public long corpCode;
        public String corpName;
        public String subscriberNo1;
        public String invoiceAmount;
    }

    static class LastPaymentsResponse extends BaseResponse {
        ArrayList<LastPayment> lastPayments = new ArrayList<>();
    }

    @Inject
    public InvoiceLastPaymentsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPayments() {
        apiClient.call("getLastPayments", new BaseRequest(), LastPaymentsResponse.class, new ApiClient.ResponseCallback<LastPaymentsResponse>() {
            @Override
            public void onSuccess(LastPaymentsResponse response) {
                if (isViewAttached()) {
                    // The list is reversed in place before display, so the last item received is
                    // shown first: payments received as A, B, C are listed as C, B, A.
                    Collections.reverse(response.lastPayments);
                    getView().showPayments(response.lastPayments);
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
