/*
 * Loads the user's bonus and the shareable catalog with two independent calls and hands each
 * result to the page. loadBonus turns the loading indicator on. Each success and each error turns
 * it off, so whichever call ends first hides it. A shared error handler shows the server's
 * message.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.GetBonusResponse;
import com.sysabex.paycell.data.models.response.GetEligibleCatalogResponse;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Loads the user's bonus points, then the catalog packages that can be shared. */
public class SelectPointPresenter extends BasePresenter<SelectPointView> {
    private final ApiClient apiClient;

    @Inject
    public SelectPointPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadBonus(Context context) {
        // Loading is shown before the request, and the success path hides it before the bonus is
        // shown.
        getView().showLoading();
        apiClient.call("getBonus", new BaseRequest(), GetBonusResponse.class, new Callback<GetBonusResponse>() {
            @Override
            public void onSuccess(GetBonusResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showBonus(response.getBonus());
                }
            }
        });
    }

    /**
     * Shows no loading of its own, yet hides the indicator when its answer arrives.
     */
    public void loadEligibleCatalogs() {
        apiClient.call("getEligibleCatalog", new BaseRequest(), GetEligibleCatalogResponse.class, new Callback<GetEligibleCatalogResponse>() {
            @Override
            public void onSuccess(GetEligibleCatalogResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showCatalogs(response.getCategory());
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
