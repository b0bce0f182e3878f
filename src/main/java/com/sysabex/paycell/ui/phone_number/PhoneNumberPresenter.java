package com.sysabex.paycell.ui.phone_number;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Keeps the number the user entered as the session's msisdn and leads to the next sign-in step.
 */
public class PhoneNumberPresenter extends BasePresenter<PhoneNumberView> {
    /** The answer for a user who already has a PIN: the PIN is asked, not a code. */
    public static final int AUTH_PIN_VALIDATION = 203;
    private final Session session;
    private final ApiClient apiClient;
    private String pendingPhone;

    @Inject
    public PhoneNumberPresenter(Session session, ApiClient apiClient) {
        this.session = session;
        this.apiClient = apiClient;
    }

    /** Asks the server to send the user's e-mail again. */
    public void resendMail() {
        apiClient.call("sendMail", new BaseRequest(), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    /** Keeps the masked form of a known number, shown later on the PIN screen. */
    public void init(Context context) {
        String msisdn = session.getMsisdn();
        if (msisdn != null && msisdn.length() == 10) {
            getView().saveMaskedPhone(msisdn.substring(0, 3) + "*****" + msisdn.substring(8));
        }
    }

    public void savePhoneNumber(String msisdn) {
        session.setMsisdn(msisdn);
    }

    /** A new registration for another number: the old user is dropped and a code is sent. */
    public void startRegistration(String msisdn) {
        session.setUser(null);
        session.setMsisdn(msisdn);
        getView().navigate(ScreenType.OTP_VALIDATION, msisdn);
    }

    /** The number without its leading 5, for the step that follows. */
    public void setPendingPhone(String phone) {
        pendingPhone = phone;
    }

    public void handleAuthCode(int authCode) {
        if (authCode == AUTH_PIN_VALIDATION) {
            getView().navigate(ScreenType.LOGIN_PASSCODE);
        } else {
            getView().navigate(ScreenType.OTP_VALIDATION, "5" + pendingPhone);
        }
    }
}
