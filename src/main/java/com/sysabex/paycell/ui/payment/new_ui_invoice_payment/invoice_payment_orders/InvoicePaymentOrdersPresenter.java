/*
 * Fetches the standing payment orders with an empty base request and hands the view either the
 * list or the server's error message.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.CcpoOrder;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import java.util.ArrayList;

import javax.inject.Inject;

/** The user's standing payment orders for bills. */
public class InvoicePaymentOrdersPresenter extends BasePresenter<InvoicePaymentOrdersView> {
    private final ApiClient apiClient;

    static class OrdersResponse extends BaseResponse {
        /**
         * Starts empty, so a response that omits the orders field still gives an empty list rather
         * than null.
         */
        ArrayList<CcpoOrder> orders = new ArrayList<>();
    }

    @Inject
    public InvoicePaymentOrdersPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadOrders() {
        apiClient.call("getPaymentOrders", new BaseRequest(), OrdersResponse.class, new ApiClient.ResponseCallback<OrdersResponse>() {
            @Override
            public void onSuccess(OrdersResponse response) {
                // Both callbacks check that the view is still attached, because the reply can
                // arrive after the screen is gone; in that case the result is dropped.
                if (isViewAttached()) {
                    getView().showOrders(response.orders);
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
