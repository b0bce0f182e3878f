/*
 * View contract for the saved-IBAN screen: list setup, first display and updates, redraw, profile
 * image, navigation back to the selection or to a screen with arguments, loading and messages.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans;

import android.graphics.Bitmap;

import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

public interface SavedIbansView {
    void setupLayoutManager();

    void showSavedIbans(ArrayList<FavouriteModel> favourites);

    void updateSavedIbans(ArrayList<FavouriteModel> savedIbans);

    void notifyAdapterChanged();

    void updateProfileImage(Bitmap profileBitmap);

    void navigateToSelection();

    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
