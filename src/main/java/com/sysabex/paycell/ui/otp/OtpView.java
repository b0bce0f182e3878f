/*
 * What the code entry screen offers its presenter: countdown, errors, resend state and navigation.
 */
package com.sysabex.paycell.ui.otp;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The code entry screen as its presenter sees it.
 */
public interface OtpView {
    /**
     * referenceCode comes from the sendOtp answer; validateOtp sends it back with the entered
     * code.
     */
    void startTimer(String referenceCode, long timeout);

    void stopTimer();

    void showResendState();

    void showErrorForCode(int errorCode, String errorMessage);

    void showOtpError(String errorText);

    void showTryCountExceeded();

    void showMailSentDialog(String email);

    void onResendCountChanged(int resendCount);

    void onError(String message);

    void navigate(ScreenType screenType, Object... args);
}
