/*
 * Sends one payWithBonus request naming a loyalty campaign and a gift product, with loading shown
 * while the call runs. On success the response goes to the view; on failure the server's message
 * is shown.
 */
package com.sysabex.paycell.ui.pcard_gift.campaign_selection;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.GMProduct;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;
import com.sysabex.paycell.data.models.response.PayWithBonusResponse;

import javax.inject.Inject;

/** Buys the chosen gift product with the card bonus of the campaign. */
public class CampaignSelectionPresenter extends BasePresenter<CampaignSelectionView> {
    static class PayWithBonusRequest extends BaseRequest {
        Long campaignId;
        String productName;
    }

    private final ApiClient apiClient;
    private Context context;

    @Inject
    public CampaignSelectionPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void payWithBonus(LoyaltyCampaign campaign, GMProduct product) {
        PayWithBonusRequest request = new PayWithBonusRequest();
        request.campaignId = campaign.getCampaignId();
        request.productName = product.getProductName();
        // This runs without an attach check, so the view must be attached when payWithBonus is
        // called, and campaign and product must be non-null.
        getView().showLoading();
        apiClient.call("payWithBonus", request, PayWithBonusResponse.class, new ApiClient.ResponseCallback<PayWithBonusResponse>() {
            @Override
            public void onSuccess(PayWithBonusResponse response) {
                // If the view has left during the call, both hiding the loading indicator and
                // delivering the result are skipped.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onPaymentSuccess(response);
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
