package com.sysabex.paycell.util.data.loader.balance;

import android.app.Activity;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import javax.inject.Inject;

/** Reloads the user's payment methods and their balances after they change. */
public class BalanceLoader {
    private final ApiClient apiClient;
    private PaymentMethodsResponse paymentMethods;

    @Inject
    public BalanceLoader(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void load(Activity activity) {
        apiClient.call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, new ApiClient.ResponseCallback<PaymentMethodsResponse>() {
            @Override
            public void onSuccess(PaymentMethodsResponse response) {
                paymentMethods = response;
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /** The method the user pays with by default, once chosen. */
    private String defaultPaymentMethodId;

    public void setDefaultPaymentMethod(String paymentMethodId) {
        defaultPaymentMethodId = paymentMethodId;
    }

    /** The methods of the last load, or null before one answered. */
    public PaymentMethodsResponse getPaymentMethods() {
        return paymentMethods;
    }
}
