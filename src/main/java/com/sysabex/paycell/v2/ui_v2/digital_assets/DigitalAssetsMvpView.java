/*
 * What the overview page must do for DigitalAssetsPresenter: show the header, holding list, market
 * and info cards, set and enable the buy and sell buttons, and switch to empty, error or loaded
 * states. The presenter calls these as each chained answer arrives, and calls navigate when a
 * holding row is picked.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import com.sysabex.paycell.data.models.response.GetHoldingInfoResponse;
import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.GetMarketOverviewResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

public interface DigitalAssetsMvpView {
    void showHeader(GetHoldingsResponse response);

    void showHoldingList(GetHoldingsResponse response);

    void updateSellButton(GetHoldingsResponse response);

    void enableSellButton();

    void updateBuyButton();

    void enableBuyButton();

    void showErrorState();

    void hideProgress();

    void hideInfo();

    void hideMyAssets();

    /**
     * Called when the market answer lists nothing, in place of showMarketOverview.
     */
    void showEmptyHoldings();

    void hideSellButton();

    void showHoldingInfo(GetHoldingInfoResponse response);

    void showMarketOverview(GetMarketOverviewResponse response);

    /**
     * Shows a sheet the caller has already built, such as one from
     * DigitalAssetsHelper.createInfoSheet.
     */
    void showBottomSheet(PaycellBottomSheetFragment fragment);

    void navigate(ScreenType screenType, Object... args);
}
