/*
 * Handles the load screen's API calls. loadOptions fetches the offered amounts and the range for a
 * card. load orders a chosen amount and moves on to payment with the new order id. Both calls
 * share showError, which hides loading and shows the server's message while the view is attached.
 */
package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Offers the load amounts of a transit card and orders the chosen load. */
public class LoadBalancePresenter extends BasePresenter<LoadBalanceView> {
    private final ApiClient apiClient;

    @Inject
    public LoadBalancePresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadOptions(String cardNumber) {
        // A null amount makes the same request type ask for the options instead of a load.
        apiClient.call("getIstanbulkartLoadOptions", new LoadBalanceRequest(cardNumber, null), LoadOptionsResponse.class,
                new ApiClient.ResponseCallback<LoadOptionsResponse>() {
                    @Override
                    public void onSuccess(LoadOptionsResponse response) {
                        if (isViewAttached()) {
                            getView().showLoadOptions(response.amounts, response.minAmount, response.maxAmount);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(message);
                    }
                });
    }

    /** The load is ordered and then paid; paid, it waits for the card to be held to the phone. */
    public void load(String cardNumber, Double amount) {
        // Loading stays up until either callback runs with the view attached.
        getView().showLoading();
        apiClient.call("loadIstanbulkart", new LoadBalanceRequest(cardNumber, amount), LoadOrderResponse.class,
                new ApiClient.ResponseCallback<LoadOrderResponse>() {
                    @Override
                    public void onSuccess(LoadOrderResponse response) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Formatted with Locale.US so the decimal mark is always '.', which is
                            // then swapped for ','. So 50.0 becomes "50,00" and 7.5 becomes
                            // "7,50". The arguments follow the payment screen's order: card,
                            // amount, order id.
                            getView().navigate(ScreenType.ISTANBULKART_COMPLETE_PAYMENT, cardNumber,
                                    String.format(java.util.Locale.US, "%.2f", amount).replace('.', ','), response.orderId);
                        }
                    }

                    @Override
                    public void onError(String code, String message) {
                        showError(message);
                    }
                });
    }

    /**
     * Checks for an attached view because it runs from asynchronous callbacks.
     */
    private void showError(String message) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showMessage(message, null, false);
        }
    }
}
