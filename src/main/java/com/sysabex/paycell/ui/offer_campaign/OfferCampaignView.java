/*
 * What the campaign list presenter drives on its screen: list, tags, loading and error states, and
 * pages for details and gift products.
 */
package com.sysabex.paycell.ui.offer_campaign;

import com.sysabex.paycell.data.models.response.GetPaycellProductsResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;

import java.util.List;

public interface OfferCampaignView {
    void onCampaignsLoaded(List<LoyaltyCampaign> campaigns);

    void showTags(List<String> items);

    void showError(boolean transferMoneyError);

    void setAppBarVisible(boolean isVisible);

    void openGmMainWithProducts(GetPaycellProductsResponse response, LoyaltyCampaign campaign);

    void openCampaignDetail(LoyaltyCampaign campaign, boolean showLoading, String campaignButtonText);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    /**
     * Resolves a text key; getEmptyState builds its keys and reads them through this.
     */
    String getText(String key);
}
