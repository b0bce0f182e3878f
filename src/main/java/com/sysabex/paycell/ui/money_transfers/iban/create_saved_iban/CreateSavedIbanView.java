package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;

public interface CreateSavedIbanView {
    /** Hands the saved IBANs back to the screen that opened this one (saved: RESULT_OK) and closes. */
    void finishWithResult(boolean saved, MoneyTransferGetFavouritesResponse response);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    String getText(String key);
}
