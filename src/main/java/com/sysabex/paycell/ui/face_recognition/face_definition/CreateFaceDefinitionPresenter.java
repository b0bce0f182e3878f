/*
 * Runs two API operations in sequence: "registerFace" with the screen record, then
 * "getPaymentMethods", but only after the first succeeds. The response of the second goes,
 * together with the balance loader, to the view's showSuccess. The private call helper shows
 * loading before each request; if the view is still attached, it hides loading and either passes
 * the response on or shows the error message. A failed first step stops the chain.
 */
package com.sysabex.paycell.ui.face_recognition.face_definition;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.data.loader.balance.BalanceLoader;

import javax.inject.Inject;

/** Registers the face from the liveness selfie's screen record; then fast checkout can be set up. */
public class CreateFaceDefinitionPresenter extends BasePresenter<CreateFaceDefinitionView> {
    private final ApiClient apiClient;
    private final BalanceLoader balanceLoader;

    /**
     * Carries the screen record as its only field beyond those of BaseRequest.
     */
    static class RegisterFaceRequest extends BaseRequest {
        String screenRecord;
    }

    @Inject
    public CreateFaceDefinitionPresenter(ApiClient apiClient, BalanceLoader balanceLoader) {
        this.apiClient = apiClient;
        this.balanceLoader = balanceLoader;
    }

    /**
     * Loading is shown through getView() at the start, so the view must be attached when a call
     * begins; answers that arrive while detached are dropped without hiding loading.
     */
    private <T extends BaseResponse> void call(String operation, BaseRequest request, Class<T> type, java.util.function.Consumer<T> answer) {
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
                    getView().showMessage(message, null, false);
                }
            }
        });
    }

    public void uploadScreenRecordData(String screenRecord) {
        RegisterFaceRequest request = new RegisterFaceRequest();
        request.screenRecord = screenRecord;
        // The second call starts inside the first one's success callback, which runs only while
        // the view is attached, so loading is hidden and shown again between the two requests.
        call("registerFace", request, BaseResponse.class, registered -> call("getPaymentMethods", new BaseRequest(),
                PaymentMethodsResponse.class, methods -> getView().showSuccess(balanceLoader, methods)));
    }
}
