/*
 * Callbacks that end an allowance request: success, hiding the loading indicator, or a message
 * with an optional title.
 */
package com.sysabex.paycell.ui.allowance_request;

public interface RequestAllowanceView {
    void showSuccess();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
