/*
 * Fetches the user's bonus and the shareable catalog with two separate calls and forwards each
 * answer to the page. loadBonus switches the loading indicator on. The catalog answer or any error
 * switches it off, so the caller is expected to start both loads. Errors from either call go
 * through one shared handler.
 */
package com.sysabex.paycell.ui.share_points.loyalty_share_points;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.GetBonusResponse;
import com.sysabex.paycell.data.models.response.GetEligibleCatalogResponse;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Loads the user's points, then the packages that can be shared, to know whether any can be sent. */
public class LoyaltySharePointsPresenter extends BasePresenter<LoyaltySharePointsView> {
    private final ApiClient apiClient;

    @Inject
    public LoyaltySharePointsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadBonus(Context context) {
        // Success here does not hide the indicator; it stays until the catalog answer arrives or a
        // call fails.
        getView().showLoading();
        apiClient.call("getBonus", new BaseRequest(), GetBonusResponse.class, new Callback<GetBonusResponse>() {
            @Override
            public void onSuccess(GetBonusResponse response) {
                if (isViewAttached()) {
                    getView().onBonusReceived(response.getBonus());
                }
            }
        });
    }

    /**
     * Shows no loading of its own and relies on loadBonus having done so.
     */
    public void loadEligibleCatalog() {
        apiClient.call("getEligibleCatalog", new BaseRequest(), GetEligibleCatalogResponse.class, new Callback<GetEligibleCatalogResponse>() {
            @Override
            public void onSuccess(GetEligibleCatalogResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onEligibleCatalogReceived(response.getCategory());
                }
            }
        });
    }

    public void showHelp() {
        getView().showMessage(LocalizedStrings.getString("paycell_loyalty_sharepoint_help"), null, false);
    }

    /**
     * It is an inner class, not a static one, so it can use isViewAttached and getView. Subclasses
     * supply only onSuccess, and every error hides loading and shows the server's message.
     */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(message, null, false);
            }
        }
    }
}
