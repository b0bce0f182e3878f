package com.sysabex.paycell.ui.money_transfers.iban.success;

import androidx.lifecycle.LifecycleOwner;

public interface MoneyTransferToIbanSuccessView {
    /** Shows the save and home buttons (receiver not saved yet) or only the way home. */
    void setButtonsVisible(boolean isVisible);

    void showSaveTransactionDialog();

    void showHomeErrorDialog();

    LifecycleOwner getLifecycleOwner();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
