/*
 * View for the detail page: shows a holding's detail and its buy and sell buttons.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.detail;

import com.sysabex.paycell.data.models.response.GetHoldingDetailResponse;
import com.sysabex.paycell.v2.ui_v2.digital_assets.HoldingTradeView;

public interface DigitalAssetsDetailView extends HoldingTradeView {
    void showHoldingDetail(GetHoldingDetailResponse response);

    /**
     * Given the detail answer so the view can decide from it whether selling is offered.
     */
    void setSellButtonVisibility(GetHoldingDetailResponse response);

    void updateBuyButtonVisibility();
}
