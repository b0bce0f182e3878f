package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.api.CreatePinRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Sets the confirmed PIN at the server; then the user is signed in and goes home. A change of a
 * signed-in user's PIN is told to the user, who goes back to the profile.
 */
public class ConfirmPasscode2Presenter extends BasePresenter<ConfirmPasscode2View> {
    private final ApiClient apiClient;

    @Inject
    public ConfirmPasscode2Presenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void onPasscodeConfirmed() {
        String pin = getView().getPasscodePageModel().getPasscode();
        boolean change = getView().getPasscodePageModel().getChangePasswordViewModel() != null;
        apiClient.call(change ? "changePin" : "createPin", new CreatePinRequest(pin), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (change) {
                    if (isViewAttached()) {
                        getView().showMessage(LocalizedStrings.getString("paycell_change_passcode_success"), null, false);
                        getView().popBackTo(ScreenType.MY_PROFILE);
                    }
                    return;
                }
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
