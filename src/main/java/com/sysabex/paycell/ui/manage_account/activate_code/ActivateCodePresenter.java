/*
 * Sends an invitation code to the server. activate rejects null or zero-length input locally and
 * sends no request for it. Otherwise it trims the code, shows loading and calls
 * activateReferralCode. Replies reach the view only while it is attached. Success passes a
 * localized message to onCodeActivated, which hides loading itself. Failure hides loading and
 * shows the server's message as an error on the input field.
 */
package com.sysabex.paycell.ui.manage_account.activate_code;

import android.text.TextUtils;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Activates a friend's invitation code; the server refuses unknown, own or second codes. */
public class ActivateCodePresenter extends BasePresenter<ActivateCodeView> {
    private final ApiClient apiClient;

    static class ActivateCodeRequest extends BaseRequest {
        String code;
    }

    @Inject
    public ActivateCodePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void activate(String code) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so either one shows the
        // localized empty-code error.
        if (TextUtils.isEmpty(code)) {
            getView().showCodeError(LocalizedStrings.getString("referral_activate_code_empty"));
            return;
        }
        ActivateCodeRequest request = new ActivateCodeRequest();
        request.code = code.trim();
        getView().showLoading();
        apiClient.call("activateReferralCode", request, BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().onCodeActivated(LocalizedStrings.getString("referral_activate_success"));
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // The message the server sends goes onto the code field, not into a dialog.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showCodeError(message);
                }
            }
        });
    }
}
