/*
 * The reset-sent page only shows the messages its presenter passes.
 */
package com.sysabex.paycell.ui.forgot_pin.forgot_success;

public interface ForgotPinSuccessView {
    void showMessage(String message, String title, boolean full);
}
