/*
 * Forgot-PIN page callbacks: loading, error messages and the success step.
 */
package com.sysabex.paycell.ui.forgot_pin;

public interface ForgotPinView {
    void onResetSuccess();

    void hideLoading();

    void showLoading();

    void showMessage(String message, String title, boolean full);
}
