/*
 * Runs the screen that lists saved IBANs to send money to. initialize keeps the favourites and
 * payment methods it is handed, sets up the list, and shows the favourites when there are any. A
 * tap on a saved IBAN opens the IBAN transfer with all of these in one TransferModel, and so does
 * the new-IBAN button, which passes no favourite. Deleting calls the server and keeps its answer
 * as the new favourites. Then the list is updated or, when no favourites remain, the screen leaves
 * for the transfer selection. setFavouritesResponse lets the screen replace the stored favourites
 * from outside.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.FavouriteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/**
 * The saved IBANs to send to: a tap starts the IBAN transfer with that receiver, delete removes
 * the record on the server.
 */
public class SavedIbansPresenter extends BasePresenter<SavedIbansView> {
    private final ApiClient apiClient;
    private MoneyTransferGetFavouritesResponse favouritesResponse;
    private PaymentMethodsResponse paymentMethodsResponse;

    @Inject
    public SavedIbansPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initialize(Context context, MoneyTransferGetFavouritesResponse favourites, PaymentMethodsResponse paymentMethods) {
        favouritesResponse = favourites;
        paymentMethodsResponse = paymentMethods;
        // The layout manager is set before any rows are shown, even when there are no favourites
        // to show.
        getView().setupLayoutManager();
        if (favourites != null && favourites.getFavourites() != null) {
            getView().showSavedIbans(favourites.getFavourites());
        }
    }

    /**
     * Replaces the favourites that later transfers carry, without touching the rows on screen.
     */
    public void setFavouritesResponse(MoneyTransferGetFavouritesResponse response) {
        favouritesResponse = response;
    }

    private void openTransfer(FavouriteModel favourite) {
        TransferModel transferModel = new TransferModel();
        // The model carries the stored responses, so the transfer screen receives the favourites
        // as they stood after the last delete or setFavouritesResponse.
        transferModel.setPaymentMethodsResponse(paymentMethodsResponse);
        transferModel.setMoneyTransferGetFavouritesResponse(favouritesResponse);
        transferModel.setFavouriteModel(favourite);
        getView().navigate(ScreenType.MONEY_TRANSFER_TO_IBAN, transferModel);
    }

    public void onSavedIbanSelected(FavouriteModel favourite) {
        openTransfer(favourite);
    }

    public void onNewIbanClick() {
        // A null favourite means the transfer opens without a saved receiver.
        openTransfer(null);
    }

    public void deleteSavedIban(FavouriteModel favourite) {
        FavouriteRequest request = new FavouriteRequest();
        request.setIbanRecordId(favourite.getIbanRecordId());
        getView().showLoading();
        apiClient.call("moneyTransferDeleteFavourite", request, MoneyTransferGetFavouritesResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                        // This is stored before the attach check, so the next transfer carries the
                        // server's latest list even when the view is gone.
                        favouritesResponse = response;
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // A null or empty answer means no saved IBAN is left, so the screen
                            // leaves for the selection instead of showing an empty list.
                            if (response.getFavourites() == null || response.getFavourites().isEmpty()) {
                                getView().navigateToSelection();
                            } else {
                                getView().updateSavedIbans(response.getFavourites());
                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // The list is redrawn from its unchanged data before the server's
                            // message is shown.
                            getView().notifyAdapterChanged();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }
}
