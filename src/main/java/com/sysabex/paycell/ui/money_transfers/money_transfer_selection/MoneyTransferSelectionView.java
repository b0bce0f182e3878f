/*
 * View contract for the transfer selection: merchant display, resuming pending input, navigation
 * with arguments, loading and messages, plus the request code and analytics screen that the
 * fragment provides.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection;

import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public interface MoneyTransferSelectionView {
    int getRequestCode();

    void showMerchants(ArrayList<AppMerchant> merchants);

    /** Picks up pending input; false when nothing more is to be done. */
    boolean continueTransfer();

    ScreenType getAnalyticsScreen();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
