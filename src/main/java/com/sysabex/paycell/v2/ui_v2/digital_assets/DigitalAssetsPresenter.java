/*
 * Loads the overview page through three chained server calls (market, then holdings, then info
 * cards), saving the market and holdings answers in the shared DigitalAssetsState so the other
 * digital-assets pages can read them. Every call goes through Answer, which drops results that
 * arrive after the view has detached and turns any failure into the page's error state. Each call
 * starts only after the one before it succeeds, so a failure stops the rest of the chain. Picking
 * a holding records its code in the shared state before opening the detail page.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.GetHoldingInfoRequest;
import com.sysabex.paycell.data.models.request.GetHoldingsRequest;
import com.sysabex.paycell.data.models.request.GetMarketOverviewRequest;
import com.sysabex.paycell.data.models.response.GetHoldingInfoResponse;
import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.GetMarketOverviewResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Loads the user's holdings, the market and the info cards for the overview. */
public class DigitalAssetsPresenter extends BasePresenter<DigitalAssetsMvpView> {
    /**
     * Public so the view can ask the button rules directly; it reads the same shared state this
     * presenter fills in.
     */
    public final DigitalAssetsHelper assetsHelper = new DigitalAssetsHelper();
    /**
     * The process-wide state object, shared with the detail, list and trade presenters; writes
     * here are seen by all of them.
     */
    private final DigitalAssetsState state = DigitalAssetsState.current;
    private final ApiClient apiClient;

    @Inject
    public DigitalAssetsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The context is not used; loading is the only setup.
     */
    public void initialize(Context context) {
        loadHoldings();
    }

    public int getMernisRequestCode() {
        return DigitalAssetsState.MERNIS_REQUEST_CODE;
    }

    /**
     * Reloads the whole chain from the market call, so one retry after an error refreshes every
     * section.
     */
    public void retryLoad() {
        loadHoldings();
    }

    /** The market comes first (the buy button depends on it), then the holdings, then the info cards. */
    public void loadHoldings() {
        apiClient.call("getMarketOverview", new GetMarketOverviewRequest(), GetMarketOverviewResponse.class, new Answer<GetMarketOverviewResponse>() {
            @Override
            void onAnswer(GetMarketOverviewResponse market) {
                // Stored before the view is updated, so the buy-button rules read the new market
                // when updateBuyButton runs.
                state.market = market;
                // A null list and an empty list both count as an empty market.
                if (market.getMarketOverview() == null || market.getMarketOverview().isEmpty()) {
                    getView().showEmptyHoldings();
                } else {
                    getView().showMarketOverview(market);
                }
                getView().updateBuyButton();
                getView().enableBuyButton();
                // Holdings are asked for only after the market succeeded; a market failure leaves
                // the holdings unloaded.
                apiClient.call("getHoldings", new GetHoldingsRequest(), GetHoldingsResponse.class, new Answer<GetHoldingsResponse>() {
                    @Override
                    void onAnswer(GetHoldingsResponse holdings) {
                        showHoldings(holdings);
                    }
                });
            }
        });
    }

    private void showHoldings(GetHoldingsResponse holdings) {
        // Saved first so the sell-button rules and the later pages see these holdings.
        state.holdings = holdings;
        getView().showHeader(holdings);
        getView().showHoldingList(holdings);
        getView().updateSellButton(holdings);
        getView().enableSellButton();
        // The info cards come last, and hideProgress runs only once they arrive, so the loader
        // stays until all three answers are in or one fails.
        apiClient.call("getHoldingInfo", new GetHoldingInfoRequest(), GetHoldingInfoResponse.class, new Answer<GetHoldingInfoResponse>() {
            @Override
            void onAnswer(GetHoldingInfoResponse info) {
                // A null list and an empty list both hide the info section.
                if (info.getHoldingInfoList() == null || info.getHoldingInfoList().isEmpty()) {
                    getView().hideInfo();
                } else {
                    getView().showHoldingInfo(info);
                }
                getView().hideProgress();
            }
        });
    }

    public void onHoldingSelected(String code) {
        // The code goes into the shared state rather than the navigation argument; the detail page
        // reads it from there, and the TransferModel carries nothing else.
        state.setSelectedCode(code);
        getView().navigate(ScreenType.PAGE_DIGITAL_ASSETS_DETAIL, new TransferModel());
    }

    /** An answer that arrives while the page is shown; a failure shows the error state. */
    abstract class Answer<T> implements ApiClient.ResponseCallback<T> {
        abstract void onAnswer(T response);

        @Override
        public void onSuccess(T response) {
            // An answer for a detached view is dropped without being saved to the shared state.
            if (isViewAttached()) {
                onAnswer(response);
            }
        }

        @Override
        public void onError(String code, String message) {
            // Any failing call, whichever step of the chain it is, leads to the same error state.
            if (isViewAttached()) {
                getView().hideProgress();
                getView().hideMyAssets();
                getView().hideSellButton();
                getView().showErrorState();
            }
        }
    }
}
