/*
 * Sends the filled form with one saveAddress call. It reports either the saved address from the
 * response or the server's message, only while the view is attached. No loading state is shown.
 */
package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;

import javax.inject.Inject;

/** Saves the new address to the user's addresses on the server. */
public class AddressAddPresenter extends BasePresenter<AddressAddView> {
    private final ApiClient apiClient;

    @Inject
    public AddressAddPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void saveAddress(SaveAddressRequest request) {
        apiClient.call("saveAddress", request, SaveAddressResponse.class, new ApiClient.ResponseCallback<SaveAddressResponse>() {
            @Override
            public void onSuccess(SaveAddressResponse response) {
                if (isViewAttached()) {
                    // The form hands this address back to its caller, so the caller gets the
                    // response's address rather than the typed fields.
                    getView().onAddressSaved(response.getAddress());
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showError(message);
                }
            }
        });
    }
}
