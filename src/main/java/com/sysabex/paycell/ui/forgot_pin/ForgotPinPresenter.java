/*
 * init stores the address and sendMail posts it as a forgotPin request, showing loading first;
 * both callbacks act only while the view is attached.
 */
package com.sysabex.paycell.ui.forgot_pin;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/** Sends the PIN-reset mail to the shown address. */
public class ForgotPinPresenter extends BasePresenter<ForgotPinView> {
    private final ApiClient apiClient;
    /**
     * Null until init runs; sendMail before that sends a null address.
     */
    private String mail;

    @Inject
    public ForgotPinPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context, String mail) {
        this.mail = mail;
    }

    public void sendMail() {
        getView().showLoading();
        apiClient.call("forgotPin", new ForgotPinRequest(mail), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    // Success calls onResetSuccess without calling hideLoading here; only the
                    // error path hides the loading itself.
                    getView().onResetSuccess();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The server's message is shown with a null title and full set to false.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
