/*
 * Loads the user's payment methods, chooses one to pay with and sends the load payment for an
 * order. The fragment reads and writes methods and selected directly, so this automatic choice and
 * the one made on card selection share one field. pay uses whatever card selected holds at that
 * moment.
 */
package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Pays an ordered load with one of the user's cards: the first credit card unless another is chosen. */
public class CompletePaymentPresenter extends BasePresenter<CompletePaymentView> {
    private final ApiClient apiClient;
    /**
     * The whole response is kept so the fragment can hand it to the card selection screen.
     */
    PaymentMethodsResponse methods;
    /**
     * Null until a card is chosen; loadPaymentMethods fills it only while it is still null, so an
     * earlier choice is kept.
     */
    PaymentMethod selected;

    @Inject
    public CompletePaymentPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadPaymentMethods() {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                methods = response;
                for (PaymentMethod method : response.getPaymentMethod()) {
                    // Keeps the first match, because once selected is set the test fails for every
                    // later entry. For [debit, expired credit, credit A, credit B] it picks credit
                    // A.
                    if (selected == null && method.getPaymentMethodType() == PaymentMethodType.CREDIT_CARD && !method.isExpired()) {
                        selected = method;
                    }
                }
                if (isViewAttached()) {
                    // Passes null when no non-expired credit card exists.
                    getView().showPaymentMethod(selected);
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

    public void pay(String orderId, String amount, boolean agreementAccepted) {
        // Loading is shown before the call, and each callback hides it only if the view is still
        // attached.
        getView().showLoading();
        // selected must be non-null here; the fragment keeps the button off until a card is
        // chosen.
        apiClient.call("payIstanbulkartLoad", new PayLoadRequest(orderId, selected.getPaymentMethodId(), agreementAccepted),
                BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // The display amount goes to the success screen as its argument.
                            getView().navigate(ScreenType.ISTANBULKART_SUCCESS_PAYMENT, amount);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }
}
