/*
 * Talks to the favourites API for the IBAN tab and turns each outcome into a view call. Loading
 * wraps either the response or the error code and message in a DataResource for the view to
 * render. Deleting takes two steps: onDeleteClicked asks the view to confirm, and deleteFavourite
 * sends the request. A successful delete is reported through the view's ItemCallback.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.request.FavouriteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.util.data.DataResource;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

import javax.inject.Inject;

/** Loads the saved IBANs and deletes one after the user confirms; a failed delete is told in a sheet. */
public class MyWalletIbansPresenter extends BasePresenter<MyWalletIbansView> {
    private final ApiClient apiClient;

    @Inject
    public MyWalletIbansPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadFavourites() {
        apiClient.call("moneyTransferGetFavourites", new BaseRequest(), MoneyTransferGetFavouritesResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                        if (isViewAttached()) {
                            // Success and error go through the same view method, told apart by the
                            // DataResource subtype.
                            getView().onFavouritesLoaded(new DataResource.Success<>(response));
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().onFavouritesLoaded(new DataResource.Error<>(code, message));
                        }
                    }
                });
    }

    public void onDeleteClicked(FavouriteModel favourite) {
        // A null favourite is dropped here, before any confirmation is shown.
        if (favourite != null) {
            getView().showDeleteConfirm(favourite);
        }
    }

    public void deleteFavourite(FavouriteModel favourite) {
        FavouriteRequest request = new FavouriteRequest();
        // Only the IBAN record id identifies the entry to delete, and the favourite must not be
        // null.
        request.setIbanRecordId(favourite.getIbanRecordId());
        apiClient.call("moneyTransferDeleteFavourite", request, MoneyTransferGetFavouritesResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                        if (isViewAttached()) {
                            // The response body is not read; success alone triggers onItemChanged.
                            getView().getItemCallback().onItemChanged();
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            // The failure sheet takes its title and button text from the view's
                            // localized strings and its message from the server.
                            PaycellBottomSheetFragment sheet = new PaycellBottomSheetFragment();
                            sheet.setTitle(getView().getText("paycell_app_save_iban_delete_error_title"));
                            sheet.setMessage(message);
                            sheet.setButtonText(getView().getText("paycell_filter_ok_button"));
                            getView().showBottomSheet(sheet);
                        }
                    }
                });
    }
}
