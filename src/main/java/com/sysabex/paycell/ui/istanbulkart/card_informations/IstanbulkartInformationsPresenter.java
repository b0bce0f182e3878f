/*
 * addCard shows loading and sends the number as an addIstanbulkart request. While the view is
 * attached, it then hides loading and either opens the load balance page or shows the server's
 * message.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Adds the transit card of the number given, then opens its load. */
public class IstanbulkartInformationsPresenter extends BasePresenter<IstanbulkartInformationsView> {
    private final ApiClient apiClient;

    @Inject
    public IstanbulkartInformationsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void addCard(String cardNumber) {
        getView().showLoading();
        apiClient.call("addIstanbulkart", new AddIstanbulkartRequest(cardNumber), BaseResponse.class, new ApiClient.ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The load page gets the same number that was sent, not a value taken from the
                    // response.
                    getView().navigate(ScreenType.ISTANBULKART_LOAD_BALANCE, cardNumber);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The page stays open on failure, so the user can correct the number and try
                    // again.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
