/*
 * Each server action goes through one helper. The helper shows loading and then, only while the
 * view is still attached, hides it and either applies the answer or runs a rollback and shows the
 * server's message. init must run first: it keeps the face status that updateFastCheckout reads to
 * restore the switch on failure, and it passes the payment methods to the page. On success the new
 * fast checkout state reaches the page through several setters called in turn.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition_info;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetRegisterFaceStatusResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import java.util.function.Consumer;

import javax.inject.Inject;

/**
 * The registered face's settings: fast checkout (paying by face with a chosen method) turned on
 * or off, and the face deleted. A refused change puts the switch back.
 */
public class FaceDefinitionPresenter extends BasePresenter<FaceDefinitionView> {
    private final ApiClient apiClient;
    /**
     * Set by init; its fast checkout value is what a failed update puts back, so
     * updateFastCheckout throws NullPointerException if init never ran.
     */
    private GetRegisterFaceStatusResponse faceStatus;

    /**
     * Body of updateFastCheckout: the chosen method's id, null when no method is given, and the
     * status text sent.
     */
    static class FastCheckoutRequest extends BaseRequest {
        String paymentMethodId;
        String status;
    }

    @Inject
    public FaceDefinitionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, Consumer<T> answer, Runnable onError) {
        getView().showLoading();
        apiClient.call(operation, request, type, new ApiClient.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    answer.accept(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The rollback runs before the message, so the page is back in its old state
                    // when the error shows.
                    onError.run();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    public void init(Context context, GetRegisterFaceStatusResponse faceStatus, PaymentMethodsResponse paymentMethods) {
        this.faceStatus = faceStatus;
        getView().setPaymentMethodsResponse(paymentMethods);
    }

    public void updateFastCheckout(String status, PaymentMethod method) {
        FastCheckoutRequest request = new FastCheckoutRequest();
        request.status = status;
        request.paymentMethodId = method != null ? method.getPaymentMethodId() : null;
        String before = faceStatus.getFastCheckout();
        call("updateFastCheckout", request, BaseResponse.class, response -> {
            getView().setInitialPaymentMethod(method);
            // Any status but DISABLE, null included, turns the switch on: ENABLE gives true,
            // DISABLE gives false.
            getView().setFastCheckoutEnabled(!"DISABLE".equals(status));
            // The page holds the status fast checkout now has: set up the first time (NOT_FOUND), it is on.
            getView().onFastCheckoutStatusChanged("DISABLE".equals(status) ? status : "ENABLE");
        }, () -> getView().setFastPaymentStatus(before));
    }

    public void deleteFace(PaymentMethod method) {
        call("deleteFace", new BaseRequest(), BaseResponse.class, response -> {
            getView().setFaceRegistered(false);
            getView().setFastCheckoutEnabled(false);
            getView().setFastPaymentStatus("DISABLE");
            getView().onFastCheckoutStatusChanged("DISABLE");
        }, getView()::checkFaceDetailSwitch);
    }

    public void loadPaymentMethods() {
        // A failed load only shows the message; nothing is rolled back.
        call("getPaymentMethods", new BaseRequest(), PaymentMethodsResponse.class, getView()::onPaymentMethodsLoaded, () -> { });
    }
}
