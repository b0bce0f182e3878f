/*
 * loadDetail keeps the chosen catalog item and page name, fetches the bonus with getBonus and
 * shows both. onRedeemClicked sends the item's code and the page name to redeemCatalog, and on
 * success shows a message and runs loadDetail again so the bonus shown is fresh. All calls share
 * one error path in Callback, and loadDetail must come first because the other actions read the
 * stored catalog.
 */
package com.sysabex.paycell.ui.loyalty_detail;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.data.models.response.GetBonusResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;

import javax.inject.Inject;

/** Shows one catalog item with the user's bonus and redeems (or donates) it for points. */
public class PaycellWorldDetailPresenter extends BasePresenter<PaycellWorldDetailView> {
    public static class RedeemRequest extends BaseRequest {
        String catalogCode;
        String pageName;
    }

    private final ApiClient apiClient;
    private LoyaltyCatalog catalog;
    /** The page the redeem is reported under: the detail page, or the donation page for donation items. */
    public String pageName;

    @Inject
    public PaycellWorldDetailPresenter(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public void loadDetail(LoyaltyCatalog catalog, String pageName) {
        this.catalog = catalog;
        this.pageName = pageName;
        // Shown without an attach check, so the page must be attached when this is called.
        getView().showLoading();
        apiClient.call("getBonus", new BaseRequest(), GetBonusResponse.class, new Callback<GetBonusResponse>() {
            @Override
            public void onSuccess(GetBonusResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showCatalog(catalog, response.getBonus());
                }
            }
        });
    }

    public void onRedeemClicked() {
        RedeemRequest request = new RedeemRequest();
        request.catalogCode = catalog.getCatalogCode();
        request.pageName = pageName;
        getView().showLoading();
        apiClient.call("redeemCatalog", request, BaseResponse.class, new Callback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(getView().getText("paycell_loyalty_redeem_success"), null, false);
                    // The reload reuses the stored catalog and page name, and it shows the spinner
                    // again.
                    loadDetail(catalog, pageName);
                }
            }
        });
    }

    public void onMoreInfoClicked() {
        getView().showMessage(catalog.getDescriptionForUi(), catalog.getTitleForUi(), true);
    }

    public void onHelpClicked() {
        getView().showMessage(getView().getText("paycell_loyalty_help"), null, false);
    }

    /**
     * An inner class rather than a static one, so onError can reach the presenter's view;
     * subclasses supply only onSuccess.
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
