/*
 * Callbacks the credit list presenter drives: approval result, limit screen, warnings check,
 * loading and messages.
 */
package com.sysabex.paycell.ui.my_financell_list_new_ui;

public interface FinancellView {
    void onKvkkApproved();

    void openLimitScreen();

    boolean checkWarnings();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
