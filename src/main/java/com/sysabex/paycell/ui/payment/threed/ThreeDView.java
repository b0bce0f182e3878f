/*
 * Callbacks the 3-D Secure screen offers its presenter.
 */
package com.sysabex.paycell.ui.payment.threed;

public interface ThreeDView {
    void onAddCardDone();

    void finishActivity();

    void showMessage(String message, String title, boolean full);
}
