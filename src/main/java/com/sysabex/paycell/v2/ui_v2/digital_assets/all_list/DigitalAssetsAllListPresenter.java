/*
 * Shows either the market or the user's holdings as one full list, chosen by the menu type the
 * page was opened with, and decides what a tapped row does. onMenuTypeSelected must run before any
 * row is clicked, because onHoldingClicked reads the stored menu type. A row opens the detail page
 * when the menu type's flag is set; otherwise it goes through HoldingTradePresenter.startTrade, so
 * buying or selling still passes the identity check. Holdings answers are also saved to the shared
 * state; market answers are not.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.all_list;

import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.Holding;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.GetHoldingsRequest;
import com.sysabex.paycell.data.models.request.GetMarketOverviewRequest;
import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.GetMarketOverviewResponse;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.data.model.AllListMenuType;
import com.sysabex.paycell.util.holdings.model.HoldingsViewModel;
import com.sysabex.paycell.v2.ui_v2.digital_assets.HoldingTradePresenter;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Lists all of the user's holdings or the whole market. A row opens the holding's detail when the
 * list is only browsed, and otherwise starts selling it (holdings) or buying it (market).
 */
public class DigitalAssetsAllListPresenter extends HoldingTradePresenter<DigitalAssetsAllListView> {
    /**
     * Set by onMenuTypeSelected and read on every row click.
     */
    private AllListMenuType menuType;

    @Inject
    public DigitalAssetsAllListPresenter(ApiClient apiClient) {
        super(apiClient);
    }

    public void onMenuTypeSelected(AllListMenuType menuType) {
        this.menuType = menuType;
        // The market menu type lists the market; any other menu type lists the user's holdings.
        if (menuType instanceof AllListMenuType.MarketMenuType) {
            apiClient.call("getMarketOverview", new GetMarketOverviewRequest(), GetMarketOverviewResponse.class, new ApiClient.ResponseCallback<GetMarketOverviewResponse>() {
                @Override
                public void onSuccess(GetMarketOverviewResponse response) {
                    // hideDetails is true only for the market list.
                    show("holdings_page_market_overview_title", "holdings_page_market_overview_header", response.getMarketOverview(), true);
                }

                @Override
                public void onError(String code, String message) {
                }
            });
        } else {
            apiClient.call("getHoldings", new GetHoldingsRequest(), GetHoldingsResponse.class, new ApiClient.ResponseCallback<GetHoldingsResponse>() {
                @Override
                public void onSuccess(GetHoldingsResponse response) {
                    // Saved so a following startTrade checks verification against the holdings
                    // just loaded.
                    state.holdings = response;
                    show("holdings_page_my_holdings_title", "holdings_page_my_holdings_header", response.getHoldingList(), false);
                }

                @Override
                public void onError(String code, String message) {
                }
            });
        }
    }

    private void show(String titleKey, String headerKey, ArrayList<Holding> rows, boolean hideDetails) {
        // A result that arrives after the view detaches is dropped.
        if (isViewAttached()) {
            getView().showHoldings(new HoldingsViewModel(LocalizedStrings.getString(titleKey), LocalizedStrings.getString(headerKey), rows, hideDetails));
        }
    }

    public void onHoldingClicked(String code) {
        if (menuType.getFlag()) {
            state.setSelectedCode(code);
            getView().navigate(ScreenType.PAGE_DIGITAL_ASSETS_DETAIL, new TransferModel());
        } else {
            // A market row buys and a holdings row sells the tapped holding.
            startTrade(code, menuType instanceof AllListMenuType.MarketMenuType ? ScreenType.PAGE_DA_BUY_FLOW : ScreenType.PAGE_DA_SELL_FLOW);
        }
    }
}
