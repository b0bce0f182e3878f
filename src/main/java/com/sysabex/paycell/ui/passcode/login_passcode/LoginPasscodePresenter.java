package com.sysabex.paycell.ui.passcode.login_passcode;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.ValidatePinRequest;
import com.sysabex.paycell.data.models.response.ValidatePinResponse;
import com.sysabex.paycell.managers.SessionManager;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Checks a returning user's PIN at the server; a right one leads home, a wrong one is shown with
 * the server's message (which tells the tries left).
 */
public class LoginPasscodePresenter extends BasePresenter<LoginPasscodeView> {
    private final ApiClient apiClient;
    private final Session session;

    @Inject
    public LoginPasscodePresenter(ApiClient apiClient, Session session) {
        this.apiClient = apiClient;
        this.session = session;
    }

    /** The last two digits of the number signing in, or "" when none is known. */
    public String getLastTwoDigits() {
        String msisdn = session.getMsisdn();
        return msisdn != null && msisdn.length() > 2 ? msisdn.substring(msisdn.length() - 2) : "";
    }

    public void validatePin(String pin) {
        ValidatePinRequest request = new ValidatePinRequest();
        request.setPin(pin);
        request.setValidationType("LOGIN");
        apiClient.call("validatePin", request, ValidatePinResponse.class, new ApiClient.ResponseCallback<ValidatePinResponse>() {
            @Override
            public void onSuccess(ValidatePinResponse response) {
                // Signed in: the account is loaded for the home screen.
                SessionManager.getInstance().refresh();
                if (isViewAttached()) {
                    getView().navigate(ScreenType.TRANSACTIONS_MAIN_2);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showPinError(message);
                }
            }
        });
    }
}
