/*
 * What the activation presenter calls on its screen: field errors, success, loading.
 */
package com.sysabex.paycell.ui.manage_account.activate_code;

public interface ActivateCodeView {
    void showCodeError(String message);

    void onCodeActivated(String message);

    void showLoading();

    void hideLoading();
}
