/*
 * What the bill check presenter calls on its page: setup steps, the flagged form rows, the date
 * bounds, the loading spinner, messages, and opening a screen for a result.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Calendar;

public interface BillVerificationView {
    void setupAddressInput();

    void showDaySpinner();

    void setupListeners();

    void showAddress(String address, boolean enabled, boolean visibility);

    void showName(String userTitle, String userName, boolean enabled, boolean visibility);

    void showDate(String title, Calendar date, boolean enabled, boolean visibility);

    void showDefaultDate(Calendar date);

    /**
     * Receives a copy of the default date as its maxDate.
     */
    void setDateRange(Calendar maxDate);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void navigateForResult(ScreenType screenType, int requestCode, Object... args);
}
