/*
 * Fetches the user's transit card list from the API with a plain base request. It hands the cards
 * to the view on success, or the server's message on failure.
 */
package com.sysabex.paycell.ui.istanbulkart.card_list;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;

import javax.inject.Inject;

/** Loads the user's transit cards. */
public class IstanbulkartListPresenter extends BasePresenter<IstanbulkartListView> {
    private final ApiClient apiClient;

    @Inject
    public IstanbulkartListPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadCards() {
        apiClient.call("getIstanbulkartList", new BaseRequest(), IstanbulkartListResponse.class, new ApiClient.ResponseCallback<IstanbulkartListResponse>() {
            @Override
            public void onSuccess(IstanbulkartListResponse response) {
                // The call is asynchronous and the page may be closed before it answers, so the
                // view is touched only while it is attached.
                if (isViewAttached()) {
                    getView().showCards(response.cards);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    // Only the message is shown; the error code is not used.
                    getView().showMessage(message, null, false);
                }
            }
        });
    }
}
