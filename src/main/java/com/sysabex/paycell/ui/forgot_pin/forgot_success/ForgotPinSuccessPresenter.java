/*
 * Resends the forgotPin request without showing loading, then reports either a localized
 * confirmation or the server's message through the view's single method.
 */
package com.sysabex.paycell.ui.forgot_pin.forgot_success;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.forgot_pin.ForgotPinRequest;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Sends the PIN-reset mail again to the user's registered address. */
public class ForgotPinSuccessPresenter extends BasePresenter<ForgotPinSuccessView> {
    private final ApiClient apiClient;

    @Inject
    public ForgotPinSuccessPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Keeps nothing; the presenter holds no state besides the API client.
     */
    public void init(Context context) {
    }

    public void resendMail() {
        // The request is built with a null address, unlike ForgotPinPresenter, which sends the one
        // given to its init.
        apiClient.call("forgotPin", new ForgotPinRequest(null), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    // The confirmation text comes from the localized string table, not from the
                    // response.
                    getView().showMessage(LocalizedStrings.getString("paycell_forgot_pin_mail_sent_again"), null, false);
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
