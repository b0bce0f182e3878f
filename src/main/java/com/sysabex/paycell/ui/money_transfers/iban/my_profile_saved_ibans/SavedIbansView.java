/*
 * View contract that the profile's saved-IBAN presenter drives: list setup and redraw, the loaded
 * favourites response, navigation away, a loading state and messages.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;

import java.util.ArrayList;

public interface SavedIbansView {
    void setupList(ArrayList<FavouriteModel> favourites);

    void setupLayoutManager();

    void refreshAdapter();

    void onFavouritesLoaded(MoneyTransferGetFavouritesResponse response);

    void navigateToSavedIbans();

    void navigateToMoneyTransferSelection();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
