/*
 * Fetches the account with getAccount and stores the answer in the app-wide AppContext. The page
 * is never touched, so the result is kept even if the page has gone. A failure is ignored and
 * leaves the stored account as it was.
 */
package com.sysabex.paycell.ui.kyc.profile_verification_continue;

import android.content.Context;

import com.sysabex.paycell.AppContext;
import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

import javax.inject.Inject;

/** Keeps the user's account (and its check status) up to date after the check was handed in. */
public class ProfileVerificationPresenter extends BasePresenter<ProfileVerificationView> {
    private final ApiClient apiClient;

    @Inject
    public ProfileVerificationPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Empty; the context is not read.
     */
    public void start(Context context) {
    }

    public void refreshUserInfo() {
        apiClient.call("getAccount", new BaseRequest(), GetAccountResponse.class, new ApiClient.ResponseCallback<GetAccountResponse>() {
            @Override
            public void onSuccess(GetAccountResponse response) {
                AppContext.getInstance().setAccount(response);
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }
}
