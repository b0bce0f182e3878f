/*
 * Requests the payment methods under the "getPaymentMethods" operation with an empty BaseRequest.
 * It then passes either the PaymentMethodsResponse or the server's error message to the view. Both
 * callbacks do nothing when no view is attached, so a reply that arrives after the page is gone is
 * dropped.
 */
package com.sysabex.paycell.ui.card_selection;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import javax.inject.Inject;

/** Loads the user's payment methods again after a card is added. */
public class CardSelectionPresenter extends BasePresenter<CardSelectionView> {
    private final ApiClient apiClient;

    @Inject
    public CardSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadMethods() {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                if (isViewAttached()) {
                    getView().showMethods(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // Only the message is shown, with no title and false for the full flag.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
