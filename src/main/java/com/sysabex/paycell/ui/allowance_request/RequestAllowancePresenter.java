/*
 * Calls the "requestMoney" service with a MoneyRequestRequest whose source is fixed at 0, then
 * reports to the attached view: showSuccess on success, or hideLoading and the server's message on
 * error.
 */
package com.sysabex.paycell.ui.allowance_request;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.MoneyRequestRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/** Sends a money request to one contact straight from the amount page. */
public class RequestAllowancePresenter extends BasePresenter<RequestAllowanceView> {
    private final ApiClient apiClient;

    @Inject
    public RequestAllowancePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void requestAllowance(String msisdn, String amount, String message, String notificationKey) {
        // Source 0 is the value ConfirmAllowancePresenter uses for a request sent straight from
        // its dialog.
        apiClient.call("requestMoney", new MoneyRequestRequest(msisdn, amount, message, notificationKey, 0), BaseResponse.class,
                new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // The answer can arrive after the screen has gone; the attached check
                        // drops it then instead of touching a detached view.
                        if (isViewAttached()) {
                            getView().showSuccess();
                        }
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(errorMessage, null, false);
                        }
                    }
                });
    }
}
