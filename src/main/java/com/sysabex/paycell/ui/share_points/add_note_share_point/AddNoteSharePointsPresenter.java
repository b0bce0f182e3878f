/*
 * Builds a share-points request from the page's values and sends it through ApiClient, with the
 * page's loading indicator shown around the call. Both outcomes reach the page through
 * onSharePointsResult as a DataResource, so the page handles success and failure in one place.
 * Neither callback touches the view once it is detached.
 */
package com.sysabex.paycell.ui.share_points.add_note_share_point;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.LoyaltyPaymentResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.data.DataResource;

import java.math.BigDecimal;

import javax.inject.Inject;

/** Sends the chosen point package with its note to the contact. */
public class AddNoteSharePointsPresenter extends BasePresenter<AddNoteSharePointsView> {
    /**
     * Request body for the "sharePoints" call. sharePoints fills its fields directly, since it has
     * no setters.
     */
    public static class SharePointsRequest extends BaseRequest {
        String msisdn;
        BigDecimal points;
        String catalogCode;
        String currency;
        String note;
    }

    private final ApiClient apiClient;
    private Context context;

    @Inject
    public AddNoteSharePointsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** The server's error is shown and reported to the page as an Error result. */
    public void sharePoints(String msisdn, BigDecimal points, String catalogCode, String currency, String note) {
        SharePointsRequest request = new SharePointsRequest();
        request.msisdn = msisdn;
        request.points = points;
        request.catalogCode = catalogCode;
        request.currency = currency;
        request.note = note;
        // Loading is shown before the request is sent. Each callback hides it again, but only
        // while the view is still attached.
        getView().showLoading();
        apiClient.call("sharePoints", request, LoyaltyPaymentResponse.class, new ApiClient.ResponseCallback<LoyaltyPaymentResponse>() {
            @Override
            public void onSuccess(LoyaltyPaymentResponse response) {
                // The answer can arrive after the page is gone, and this check keeps getView()
                // from being used for a detached view.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onSharePointsResult(new DataResource.Success<>(response));
                }
            }

            @Override
            public void onError(String code, String message) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(message, null, false);
                    // The message is shown here as well as passed on, so the page does not need to
                    // show it again for an Error result.
                    getView().onSharePointsResult(new DataResource.Error<>(code, message));
                }
            }
        });
    }

    /**
     * Uses the same help text key as the other share-points pages.
     */
    public void showHelp() {
        getView().showMessage(LocalizedStrings.getString("paycell_loyalty_sharepoint_help"), null, false);
    }
}
