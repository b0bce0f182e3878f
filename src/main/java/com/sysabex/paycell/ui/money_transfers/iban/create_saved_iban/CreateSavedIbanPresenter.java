/*
 * saveIban and editIban build the same request and differ only in the operation name and the
 * record id, which is null for a new record. send shows loading and makes the call. On success it
 * may show a success message, then finishes with the server's list; on error it only hides loading
 * and shows the server message.
 */
package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.FavouriteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;

import javax.inject.Inject;

/**
 * Saves a new IBAN record or changes one on the server and hands the new list back.
 */
public class CreateSavedIbanPresenter extends BasePresenter<CreateSavedIbanView> {
    private final ApiClient apiClient;
    /**
     * False until init sets it, so a save made before init shows no success message.
     */
    private boolean showSuccessPage;

    @Inject
    public CreateSavedIbanPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context, boolean showSuccessPage) {
        this.showSuccessPage = showSuccessPage;
    }

    public void saveIban(String recordName, String iban, String name, String surname) {
        send("moneyTransferAddFavourite", request(recordName, iban, name, surname, null));
    }

    public void editIban(String recordName, String iban, String name, String surname, String ibanRecordId) {
        send("moneyTransferUpdateFavourite", request(recordName, iban, name, surname, ibanRecordId));
    }

    /**
     * Builds both kinds of request; for a new record the id field is left null.
     */
    private static FavouriteRequest request(String recordName, String iban, String name, String surname, String ibanRecordId) {
        FavouriteRequest request = new FavouriteRequest();
        request.setIbanRecordId(ibanRecordId);
        request.setAlias(recordName);
        request.setIban(iban);
        request.setName(name);
        request.setSurname(surname);
        return request;
    }

    private void send(String operation, FavouriteRequest request) {
        getView().showLoading();
        apiClient.call(operation, request, MoneyTransferGetFavouritesResponse.class, new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
            @Override
            public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                // Once the view is gone the reply is dropped, and no result is delivered.
                if (!isViewAttached()) {
                    return;
                }
                getView().hideLoading();
                // Shown only when init asked for it; the result is delivered either way, as true
                // with the server's list.
                if (showSuccessPage) {
                    getView().showMessage(getView().getText("paycell_app_save_iban_success"), null, false);
                }
                getView().finishWithResult(true, response);
            }

            @Override
            public void onError(String code, String message) {
                // Errors hand no result back; the view only stops loading and shows the message.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
