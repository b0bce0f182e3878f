/*
 * Sends the save request for a bill using the make-payment presenter's invoice request type, and
 * reports success or the server's message to the attached view.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.make_payment.MakePaymentPresenter;

import javax.inject.Inject;

/** Saves the bill just paid, so that it is listed with the user's saved bills. */
public class InvoiceSuccessPresenter extends BasePresenter<InvoiceSuccessView> {
    private final ApiClient apiClient;

    @Inject
    public InvoiceSuccessPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void saveInvoice(long corpCode, String subscriberNo, String recordName) {
        MakePaymentPresenter.InvoiceRequest request = new MakePaymentPresenter.InvoiceRequest();
        request.corpCode = corpCode;
        request.subscriberNo1 = subscriberNo;
        // Only these three request fields are filled in.
        request.recordName = recordName;
        apiClient.call("saveInvoice", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // If the view has detached by the time the reply arrives, the result is dropped
                // and there is no retry.
                if (isViewAttached()) {
                    getView().onInvoiceSaved();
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
