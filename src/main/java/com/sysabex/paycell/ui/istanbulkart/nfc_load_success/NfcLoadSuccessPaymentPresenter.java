/*
 * Sends the card number to the server as an addIstanbulkart request and routes the answer to the
 * page. On success it opens the transit card list, and on failure it shows the server's message.
 * Each callback first checks that the page is still attached, because the answer arrives after the
 * call returns and the page may be gone by then.
 */
package com.sysabex.paycell.ui.istanbulkart.nfc_load_success;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.istanbulkart.card_informations.AddIstanbulkartRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Saves the loaded card among the user's transit cards. */
public class NfcLoadSuccessPaymentPresenter extends BasePresenter<NfcLoadSuccessPaymentView> {
    private final ApiClient apiClient;

    @Inject
    public NfcLoadSuccessPaymentPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The card number goes out unchanged, with no check on null or format here.
     */
    public void saveCard(String cardNumber) {
        apiClient.call("addIstanbulkart", new AddIstanbulkartRequest(cardNumber), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().navigate(ScreenType.ISTANBULKART_LIST);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
