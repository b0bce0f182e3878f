/*
 * Calls the debt inquiry presenter makes on its page: picker hint and info listeners, the number
 * warning, loading, errors, the confirmation dialog and closing after payment.
 */
package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import com.sysabex.paycell.util.Navigation.ScreenType;

public interface DebtInquiryView {
    void addTextWatcher();

    void setWarningMessage(String text);

    void setPickerHint(String text);

    void setPickerInfoClickListener();

    void setNumericInfoClickListener();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void finishActivity();
}
