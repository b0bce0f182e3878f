package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.api.CreatePinRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Sets the confirmed PIN at the server; then the user is signed in and goes home.
 */
public class ConfirmPasscode2Presenter extends BasePresenter<ConfirmPasscode2View> {
    private final ApiClient apiClient;

    @Inject
    public ConfirmPasscode2Presenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onPasscodeConfirmed() {
        String pin = getView().getPasscodePageModel().getPasscode();
        apiClient.call("createPin", new CreatePinRequest(pin), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Signed in: the account is loaded for the home screen.
                SessionManager.getInstance().refresh();
                if (isViewAttached()) {
                    getView().navigate(ScreenType.TRANSACTIONS_MAIN_2);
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

    public void onBackClicked() {
        getView().returnResult(getView().getPasscodePageModel(), true);
        getView().closeScreen();
    }
}
