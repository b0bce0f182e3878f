package com.sysabex.paycell.ui.allowance_confirm;

import android.text.TextUtils;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.base.ErrorEvent;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.MoneyRequestRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;

import javax.inject.Inject;

/**
 * Sends a money request to a contact: straight from the confirm dialog (source 0), after which the
 * screen shows its success, or beside a shared link (source 1), whose success the screen shows itself.
 */
public class ConfirmAllowancePresenter extends BasePresenter<ConfirmAllowanceView> {
    /** Shows an error the screen posts; an empty one as the general error text. */
    public interface ErrorHandler {
        void handle(ErrorEvent event);
    }

    private final ApiClient apiClient;

    @Inject
    public ConfirmAllowancePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ErrorHandler getErrorHandler() {
        return event -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(TextUtils.isEmpty(event.getMessage())
                        ? getView().getText("paycell_general_error_message") : event.getMessage(), null, false);
            }
        };
    }

    public void requestMoney(String msisdn, String amount, String message, String notificationKey, int source) {
        apiClient.call("requestMoney", new MoneyRequestRequest(msisdn, amount, message, notificationKey, source), BaseResponse.class,
                new ApiClient.ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        if (source == 0 && isViewAttached()) {
                            getView().onRequestComplete(true);
                        }
                    }

                    @Override
                    public void onError(String code, String errorMessage) {
                        getErrorHandler().handle(new ErrorEvent(errorMessage));
                    }
                });
    }
}
