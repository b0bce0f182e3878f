/*
 * Drives the profile's saved-IBAN list. It asks the server for the favourites only when none were
 * handed in, and it deletes one record by its id. Both requests go through the private send
 * method, which shows the loading state first. On success send passes the server's favourites
 * response to the view. On error it hides loading, redraws the list and shows the server's
 * message. Callbacks touch the view only while it is still attached.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.FavouriteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.data.models.response.PaymentMethodsResponse;

import javax.inject.Inject;

/**
 * The user's saved IBANs on the profile: loaded from the server when not handed in, deleted there.
 */
public class SavedIbansPresenter extends BasePresenter<SavedIbansView> {
    private final ApiClient apiClient;

    @Inject
    public SavedIbansPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void initialize(Context context, MoneyTransferGetFavouritesResponse favourites, PaymentMethodsResponse paymentMethods) {
        // Favourites handed in are not requested again, and nothing here passes them to the view.
        if (favourites == null) {
            send("moneyTransferGetFavourites", new BaseRequest());
        }
    }

    public void deleteFavourite(FavouriteModel favourite) {
        FavouriteRequest request = new FavouriteRequest();
        request.setIbanRecordId(favourite.getIbanRecordId());
        // The delete answer is read as a favourites response, so it reaches onFavouritesLoaded
        // just as a fresh load does.
        send("moneyTransferDeleteFavourite", request);
    }

    private void send(String operation, BaseRequest request) {
        getView().showLoading();
        apiClient.call(operation, request, MoneyTransferGetFavouritesResponse.class, new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
            @Override
            public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onFavouritesLoaded(response);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The list is redrawn from its current data before the error message appears.
                    getView().refreshAdapter();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
