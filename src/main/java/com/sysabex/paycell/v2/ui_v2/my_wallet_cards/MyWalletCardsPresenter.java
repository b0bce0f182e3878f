/*
 * Fetches all payment methods, keeps those whose type is set and is neither DCB nor EMONEY, and
 * hands the result to the view. On failure the view gets an empty list and the server message.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_cards;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** Loads the user's cards: the payment methods other than the mobile line and the wallet account. */
public class MyWalletCardsPresenter extends BasePresenter<MyWalletCardsView> {
    private final ApiClient apiClient;

    @Inject
    public MyWalletCardsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadCards() {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                List<PaymentMethod> cards = new ArrayList<>();
                // A null list from the server is treated as no cards.
                if (response.getPaymentMethod() != null) {
                    for (PaymentMethod method : response.getPaymentMethod()) {
                        PaymentMethodType type = method.getPaymentMethodType();
                        // For example, methods typed DCB, EMONEY or null all drop out, and any
                        // other type is kept.
                        if (type != null && type != PaymentMethodType.DCB && type != PaymentMethodType.EMONEY) {
                            cards.add(method);
                        }
                    }
                }
                // The filtered list is built even when detached; only handing it to the view waits
                // on the view.
                if (isViewAttached()) {
                    getView().showCards(cards);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // The empty list switches the tab to its no-data page before the error message
                    // appears.
                    getView().showCards(new ArrayList<>());
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
