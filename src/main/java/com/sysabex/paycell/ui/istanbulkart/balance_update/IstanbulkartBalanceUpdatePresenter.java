/*
 * writeLoads sends the read card number in an AddIstanbulkartRequest. While the view is attached,
 * it then either opens the NFC load success page with the card number and the written amount, or
 * shows the server's message. No loading indicator is shown.
 */
package com.sysabex.paycell.ui.istanbulkart.balance_update;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.ui.istanbulkart.card_informations.AddIstanbulkartRequest;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Writes the paid loads onto the card held to the phone. */
public class IstanbulkartBalanceUpdatePresenter extends BasePresenter<IstanbulkartBalanceUpdateView> {
    private final ApiClient apiClient;

    /** What was written onto the card. */
    static class WrittenLoad extends BaseResponse {
        /**
         * Passed unchanged as the success page's second argument.
         */
        String amount;
    }

    @Inject
    public IstanbulkartBalanceUpdatePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void writeLoads(String cardNumber) {
        // Each reported card read starts its own call; nothing here waits for an earlier one to
        // finish.
        apiClient.call("writeIstanbulkartLoads", new AddIstanbulkartRequest(cardNumber), WrittenLoad.class, new ApiClient.ResponseCallback<WrittenLoad>() {
            @Override
            public void onSuccess(WrittenLoad response) {
                if (isViewAttached()) {
                    // The argument order is card number first, amount second.
                    getView().navigate(ScreenType.ISTANBULKART_NFC_LOAD_SUCCESS, cardNumber, response.amount);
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
