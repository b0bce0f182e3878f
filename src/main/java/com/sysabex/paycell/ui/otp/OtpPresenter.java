/*
 * Drives the one-time code step of sign-in. requestOtp stores the number in the presenter and the
 * session and starts the view's countdown with the server's reference code and timeout; resendOtp
 * and toOtp repeat it with the stored number, so requestOtp must run first. validateOtp sends the
 * entered code with that reference code, stops the timer on success and routes by the returned
 * auth state through the AuthStateContract methods.
 */
package com.sysabex.paycell.ui.otp;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.api.SendOtpRequest;
import com.sysabex.paycell.data.api.SendOtpResponse;
import com.sysabex.paycell.data.api.ValidateOtpRequest;
import com.sysabex.paycell.data.contracts.AuthStateContract;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.ValidateOtpResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * Has the server text a code to the number, checks the code the user enters, and leads to the
 * next step of sign-in by the user's state.
 */
public class OtpPresenter extends BasePresenter<OtpView> implements AuthStateContract {
    /**
     * Server error codes that get a dedicated display through showErrorForCode; any other code
     * gets the generic OTP error.
     */
    static final int WRONG_CODE = 3027;
    static final int BLOCKED = 3024;
    private final ApiClient apiClient;
    private final Session session;
    /**
     * Set by requestOtp and reused by every resend.
     */
    private String phoneNumber;
    /**
     * Resends so far; starts at 0.
     */
    private int resendCount;

    @Inject
    public OtpPresenter(ApiClient apiClient, Session session) {
        this.apiClient = apiClient;
        this.session = session;
    }

    public void requestOtp(Context context, String phoneNumber) {
        this.phoneNumber = phoneNumber;
        session.setMsisdn(phoneNumber);
        apiClient.call("sendOtp", new SendOtpRequest(phoneNumber), SendOtpResponse.class, new ApiClient.ResponseCallback<SendOtpResponse>() {
            @Override
            public void onSuccess(SendOtpResponse response) {
                if (isViewAttached()) {
                    getView().startTimer(response.getReferenceCode(), response.getTimeout());
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().onError(message);
                    // A failed send leaves the user on the resend option instead of a running
                    // timer.
                    getView().showResendState();
                }
            }
        });
    }

    /** Asks the server to send the user's e-mail again. */
    public void resendMail() {
        apiClient.call("sendMail", new BaseRequest(), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().onError(message);
                }
            }
        });
    }

    public void resendOtp() {
        // Pre-increment, so the first resend reports 1; the count moves before the server answers.
        getView().onResendCountChanged(++resendCount);
        requestOtp(null, phoneNumber);
    }

    public void validateOtp(String code, String referenceCode) {
        apiClient.call("validateOtp", new ValidateOtpRequest(code, referenceCode), ValidateOtpResponse.class, new ApiClient.ResponseCallback<ValidateOtpResponse>() {
            @Override
            public void onSuccess(ValidateOtpResponse response) {
                if (!isViewAttached()) {
                    return;
                }
                getView().stopTimer();
                // Example: WAITING_PIN_CREATION opens CHOOSE_PASSCODE_2, WAITING_PIN_VALIDATION
                // opens LOGIN_PASSCODE; any state not listed goes to the main screen.
                switch (response.getAuthState()) {
                    case WAITING_CARD_VALIDATION:
                        toCard(true);
                        break;
                    case WAITING_PIN_CREATION:
                        toPin(true);
                        break;
                    case WAITING_PIN_VALIDATION:
                        toPin(false);
                        break;
                    default:
                        toMain(true);
                        break;
                }
            }

            @Override
            public void onError(String code, String message) {
                if (!isViewAttached()) {
                    return;
                }
                // Only an all-digit code is parsed: "3027" matches WRONG_CODE and gets the
                // dedicated message, while null or "E1" becomes 0 and the generic error.
                int errorCode = code != null && code.matches("\\d+") ? Integer.parseInt(code) : 0;
                if (errorCode == WRONG_CODE || errorCode == BLOCKED) {
                    getView().showErrorForCode(errorCode, message);
                } else {
                    getView().showOtpError(message);
                }
            }
        });
    }

    @Override
    public void toOtp(boolean startWithRegister) {
        // Sends a new code to the stored number.
        requestOtp(null, phoneNumber);
    }

    /** No screen validates a card in sign-up, so the user starts again from the phone number. */
    @Override
    public void toCard(boolean fromSignupFlow) {
        getView().navigate(ScreenType.PHONE_NUMBER_WITH_NO_BACK_STACK);
    }

    @Override
    public void toPin(boolean createForLater) {
        // True for a new PIN, false for signing in with an existing one.
        getView().navigate(createForLater ? ScreenType.CHOOSE_PASSCODE_2 : ScreenType.LOGIN_PASSCODE);
    }

    @Override
    public void toMain(boolean firstTime) {
        // firstTime does not change the target.
        getView().navigate(ScreenType.TRANSACTIONS_MAIN_2);
    }
}
