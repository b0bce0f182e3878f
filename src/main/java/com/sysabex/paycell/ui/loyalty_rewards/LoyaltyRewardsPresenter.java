/*
 * Two calls run in series: getBonus fills the bonus field, and only its success starts
 * getLoyaltyRewards, whose groups are kept in categories and sent with the bonus and highlights as
 * one RewardsState. A failure of either call goes through the shared Callback's onError, which
 * shows a state with the bonus held so far, no highlights and null groups. Highlight taps and
 * openCatalogItem search the kept groups by catalog code, and onCatalogClicked picks the page to
 * navigate to.
 */
package com.sysabex.paycell.ui.loyalty_rewards;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.GetBonusResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;
import com.sysabex.paycell.data.models.response.WithImage;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.extensions.loyalty.RewardsState;

import java.util.ArrayList;

import javax.inject.Inject;

/** Loads the bonus, then the highlights and catalog groups of the rewards page; opens an item's detail (a menu: its merchant's page). */
public class LoyaltyRewardsPresenter extends BasePresenter<LoyaltyRewardsView> {
    /** A highlight of the carousel: the catalog item it opens. */
    public static class Highlight implements WithImage {
        /**
         * Image shown for the highlight in the carousel, returned through WithImage.
         */
        public String imageUrl;
        /**
         * Matched against each loaded catalog's code when the highlight is tapped.
         */
        public String catalogCode;

        @Override
        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Answer of getLoyaltyRewards; either list may be missing, and a missing list is replaced by
     * an empty one before display.
     */
    public static class RewardsResponse extends BaseResponse {
        public ArrayList<Highlight> highlights;
        public ArrayList<EligibleCatalogCategory> categories;
    }

    private final ApiClient apiClient;
    /**
     * Set by the getBonus success before the catalog call starts; a failed getBonus leaves it as
     * it was, so the error state may carry null or an earlier bonus.
     */
    private GetBonusBonus bonus;
    /**
     * Groups of the last successful load, searched by openCatalogItem; starts empty so a lookup
     * before any load finds nothing, and an error keeps the previous groups.
     */
    private ArrayList<EligibleCatalogCategory> categories = new ArrayList<>();

    @Inject
    public LoyaltyRewardsPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** The first load shows the progress; a failed load shows the no-data state with its retry. */
    public void loadRewards(boolean first) {
        if (first) {
            getView().showLoading();
        }
        // The catalog call is started only from this success, so the rewards never load before the
        // bonus has arrived.
        apiClient.call("getBonus", new BaseRequest(), GetBonusResponse.class, new Callback<GetBonusResponse>() {
            @Override
            public void onSuccess(GetBonusResponse response) {
                bonus = response.getBonus();
                loadCatalogs();
            }
        });
    }

    private void loadCatalogs() {
        apiClient.call("getLoyaltyRewards", new BaseRequest(), RewardsResponse.class, new Callback<RewardsResponse>() {
            @Override
            public void onSuccess(RewardsResponse response) {
                // The answer may come after the page has gone; without this check the view calls
                // would run with no page attached.
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Stored before display so later lookups by code search exactly the groups on
                    // screen.
                    categories = response.categories != null ? response.categories : new ArrayList<>();
                    // Highlights are copied into a WithImage list for the carousel; a missing list
                    // becomes an empty one.
                    getView().showRewards(new RewardsState(bonus, response.highlights != null
                            ? new ArrayList<WithImage>(response.highlights) : new ArrayList<>(), categories));
                }
            }
        });
    }

    /**
     * Called once the rewards are on screen, so a pending push or link target can open now that
     * the groups are loaded.
     */
    public void onRewardsShown() {
        getView().handlePendingItem();
    }

    /**
     * Opens the highlight's item through the same code lookup as openCatalogItem.
     */
    public void onHighlightClicked(WithImage item, boolean fromCarousel) {
        openCatalogItem(((Highlight) item).catalogCode);
    }

    public void onCatalogClicked(LoyaltyCatalog catalog, boolean fromCarousel) {
        // A merchant's menu, sold below its market price, opens the merchant's page.
        if (catalog.getMarketPrice() != null) {
            getView().navigate(ScreenType.BURGER_KING, catalog);
            return;
        }
        // Any other catalog opens the detail page, which receives it inside a TransferModel.
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.PAYCELL_WORLD_DETAIL);
        model.setCatalog(catalog);
        getView().navigate(model);
    }

    /** Opens the item of the loaded groups with this catalog code, if there is one. */
    public void openCatalogItem(String itemId) {
        // Linear search where the first match wins; e.g. a code present in groups A and B opens
        // A's item. No match does nothing.
        for (EligibleCatalogCategory category : categories) {
            for (LoyaltyCatalog catalog : category.getCatalogs()) {
                if (catalog.getCatalogCode().equals(itemId)) {
                    onCatalogClicked(catalog, false);
                    return;
                }
            }
        }
    }

    /**
     * Shared failure handling for both calls; each anonymous subclass supplies only onSuccess.
     */
    private abstract class Callback<T> implements ApiClient.ResponseCallback<T> {
        @Override
        public void onError(String code, String message) {
            if (isViewAttached()) {
                getView().hideLoading();
                // Null groups mark the failed state, unlike the empty list a successful load with
                // no groups yields.
                getView().showRewards(new RewardsState(bonus, new ArrayList<>(), null));
            }
        }
    }
}
