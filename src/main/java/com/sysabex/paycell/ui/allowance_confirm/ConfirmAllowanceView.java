/*
 * What the confirm presenter calls on its screen: success, loading, messages and texts by key.
 */
package com.sysabex.paycell.ui.allowance_confirm;

public interface ConfirmAllowanceView {
    void onRequestComplete(boolean requestStatus);

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    String getText(String key);
}
