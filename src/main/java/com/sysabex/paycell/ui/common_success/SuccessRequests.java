/*
 * Sends a success model's server calls through the app-wide ApiClient and hands the results back
 * to that model. Every request goes through send. On success, send stamps the response with the
 * caller's type constant before handing it on. On failure, only the fast-checkout call delivers an
 * error event, and the others deliver null. emit shows errors separately, as a toast.
 */
package com.sysabex.paycell.ui.common_success;

import android.widget.Toast;

import com.sysabex.paycell.App;
import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.UpdateFastCheckoutErrorEvent;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponseWithType;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.data.models.response.UpdateFastCheckoutResponse;

/**
 * The server requests of a success model. Each answer goes back to the model's handleResponse,
 * marked with the type of the request that asked for it.
 */
public class SuccessRequests {
    /**
     * Each request method passes one of these to send; FAST_CHECKOUT also tags the error event of
     * a failed fast-checkout update.
     */
    static final int FAST_CHECKOUT = 1000, ACCOUNT = 9800, FACE_STATUS = 9765, PAYMENT_METHODS = 98780;
    private final SuccessViewModel model;
    /**
     * Taken from the app component when this object is created, not injected.
     */
    private final ApiClient apiClient = AppContext.getAppComponent().apiClient();

    /**
     * Body of updateFastCheckout: the payment method's id and the new status.
     */
    static class FastCheckoutRequest extends BaseRequest {
        String paymentMethodId;
        String status;
    }

    SuccessRequests(SuccessViewModel model) {
        this.model = model;
    }

    private <T extends BaseResponseWithType> void send(String operation, BaseRequest request, Class<T> type, int responseType) {
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // The type is set on the response object itself before the model sees it.
                response.setResponseType(responseType);
                model.handleResponse(response);
            }

            @Override
            public void onError(String code, String message) {
                // E.g. a failed getAccount delivers null to handleResponse, while a failed
                // updateFastCheckout delivers an UpdateFastCheckoutErrorEvent carrying the
                // server's message.
                model.handleResponse(responseType == FAST_CHECKOUT ? new UpdateFastCheckoutErrorEvent(FAST_CHECKOUT, message) : null);
            }
        });
    }

    public void updateFastCheckout(PaymentMethod paymentMethod, String status) {
        FastCheckoutRequest request = new FastCheckoutRequest();
        // paymentMethod must not be null, since its id is read straight away.
        request.paymentMethodId = paymentMethod.getPaymentMethodId();
        request.status = status;
        send("updateFastCheckout", request, UpdateFastCheckoutResponse.class, FAST_CHECKOUT);
    }

    public void requestAccount() {
        send("getAccount", new BaseRequest(), GetAccountResponse.class, ACCOUNT);
    }

    public void requestFaceStatus() {
        send("getRegisterFaceStatus", new BaseRequest(), GetRegisterFaceStatusResponse.class, FACE_STATUS);
    }

    public void requestPaymentMethods() {
        send("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, PAYMENT_METHODS);
    }

    /** Shows the error. */
    public void emit(ErrorEvent event) {
        // Uses the application context and the long duration, with the event's message as the
        // toast text.
        Toast.makeText(App.getContext(), event.getMessage(), Toast.LENGTH_LONG).show();
    }
}
