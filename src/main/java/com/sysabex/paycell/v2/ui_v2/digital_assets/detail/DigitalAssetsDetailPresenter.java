/*
 * Loads the detail of the holding chosen in the shared state and starts its buy or sell flow
 * through the trade gate in HoldingTradePresenter. The detail request is built entirely from the
 * shared state: the selected code, whether the user holds it, and whether verification is still
 * flagged. Both buttons reuse the selected code, so no code is passed around.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.detail;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.GetHoldingDetailRequest;
import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.v2.ui_v2.digital_assets.HoldingTradePresenter;

import javax.inject.Inject;

/** Shows the chosen holding and starts buying or selling it. */
public class DigitalAssetsDetailPresenter extends HoldingTradePresenter<DigitalAssetsDetailView> {

    @Inject
    public DigitalAssetsDetailPresenter(ApiClient apiClient) {
        super(apiClient);
    }

    /** The page was opened for the chosen holding: its detail is loaded. */
    public void onTransferConfirmed() {
        GetHoldingDetailRequest request = new GetHoldingDetailRequest();
        request.setCode(state.getSelectedCode());
        // hasBalance is true when the selected code appears in the loaded holdings list, and false
        // when no holdings are loaded.
        request.setHasHolding(state.hasBalance());
        request.setShowVerifyMernis(state.isMernisRequired());
        apiClient.call("getHoldingDetail", request, GetHoldingDetailResponse.class, new ApiClient.ResponseCallback<GetHoldingDetailResponse>() {
            @Override
            public void onSuccess(GetHoldingDetailResponse response) {
                if (isViewAttached()) {
                    // All three view updates use the same answer, so the sell button follows the
                    // detail just shown.
                    getView().showHoldingDetail(response);
                    getView().setSellButtonVisibility(response);
                    getView().updateBuyButtonVisibility();
                }
            }

            @Override
            public void onError(String code, String message) {
            }
        });
    }

    public void onBuyClicked() {
        startTrade(state.getSelectedCode(), ScreenType.PAGE_DA_BUY_FLOW);
    }

    public void onSellClicked() {
        startTrade(state.getSelectedCode(), ScreenType.PAGE_DA_SELL_FLOW);
    }
}
