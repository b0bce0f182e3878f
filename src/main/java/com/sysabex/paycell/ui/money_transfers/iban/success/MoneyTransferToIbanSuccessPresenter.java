/*
 * After an IBAN transfer, offers to keep the receiver as a saved IBAN. setReceiverDetail must come
 * first: it keeps the receiver, ties saveResult to the view's lifecycle owner and sets its first
 * value. That value is true when there is no receiver or it is already saved, which hides the save
 * buttons. A save click then opens the naming dialog, or an error dialog when there is no
 * receiver. saveTransaction sends the typed alias with the receiver's IBAN, name and surname, and
 * on success saveResult turns true, so the buttons go.
 */
package com.sysabex.paycell.ui.money_transfers.iban.success;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.FavouriteRequest;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.ui.money_transfers.iban.flow.models.ReceiverDetail;

import javax.inject.Inject;

/**
 * After an IBAN transfer: offers to save the receiver's IBAN under a name the user types.
 */
public class MoneyTransferToIbanSuccessPresenter extends BasePresenter<MoneyTransferToIbanSuccessView> {
    /** True once the receiver is among the saved IBANs. */
    public final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    private final ApiClient apiClient;
    private ReceiverDetail receiverDetail;

    @Inject
    public MoneyTransferToIbanSuccessPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void setReceiverDetail(Context context, ReceiverDetail receiverDetail) {
        this.receiverDetail = receiverDetail;
        // The observer lives as long as the view's lifecycle owner, so a value set after the
        // screen is gone does not reach it.
        saveResult.observe(getView().getLifecycleOwner(), saved -> {
            if (isViewAttached()) {
                // The buttons show only while the receiver is not saved, so saved true hides them.
                getView().setButtonsVisible(!saved);
            }
        });
        // Example: a receiver with saved false sets false, and the buttons stay visible; a null
        // receiver sets true and hides them.
        saveResult.setValue(receiverDetail == null || receiverDetail.isSaved());
    }

    public void onSaveTransactionClicked() {
        if (receiverDetail == null) {
            getView().showHomeErrorDialog();
        } else {
            getView().showSaveTransactionDialog();
        }
    }

    public void saveTransaction(String name) {
        FavouriteRequest request = new FavouriteRequest();
        request.setAlias(name);
        // This needs a receiver set: receiverDetail is dereferenced here, and
        // onSaveTransactionClicked opens the save dialog only when one exists.
        request.setIban(receiverDetail.getIban());
        request.setName(receiverDetail.getName());
        request.setSurname(receiverDetail.getSurname());
        getView().showLoading();
        apiClient.call("moneyTransferAddFavourite", request, MoneyTransferGetFavouritesResponse.class,
                new ApiClient.ResponseCallback<MoneyTransferGetFavouritesResponse>() {
                    @Override
                    public void onSuccess(MoneyTransferGetFavouritesResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Setting true runs the observer above, which hides the save buttons.
                            saveResult.setValue(true);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(message, null, false);
                        }
                    }
                });
    }
}
