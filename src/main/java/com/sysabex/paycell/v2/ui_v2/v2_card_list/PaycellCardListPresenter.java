/*
 * Fetches the user's payment methods, stores the response in the public cardData, then hands it to
 * the view if one is attached. attachView starts a request only while cardData reports it is not
 * loaded, so a view attached again reuses the stored data. loadPaymentMethods can also be called
 * directly to refresh. A failed request only shows the server's message and leaves cardData as it
 * was.
 */
package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.payment.method.CardData;

import javax.inject.Inject;

/** Loads the user's payment methods into the list's card data. */
public class PaycellCardListPresenter extends BasePresenter<PaycellCardListView> {
    public final CardData cardData = new CardData();
    private final ApiClient apiClient;

    @Inject
    public PaycellCardListPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The methods are loaded the first time the list is shown. */
    @Override
    public void attachView(PaycellCardListView view) {
        super.attachView(view);
        if (!cardData.isLoaded()) {
            loadPaymentMethods();
        }
    }

    public void loadPaymentMethods() {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                // Stored before the attach check, so the response is kept even when the view left
                // during the request.
                cardData.setPaymentMethodsResponse(response);
                if (isViewAttached()) {
                    getView().showPaymentMethods(response);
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

    /** The closed line's agreement, asked from its confirmation. */
    public void onDialogActionClicked() {
        // The agreement text is read from localized strings by key, not from the server.
        getView().showMessage(LocalizedStrings.getString("paycell_card_list_closed_line_agreement"), null, false);
    }
}
