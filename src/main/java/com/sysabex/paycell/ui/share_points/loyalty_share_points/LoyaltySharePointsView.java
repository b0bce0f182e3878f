/*
 * Lists the callbacks the points-sharing page gets from its presenter: the user's bonus, the
 * shareable catalog category, the loading state and messages.
 */
package com.sysabex.paycell.ui.share_points.loyalty_share_points;

import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;

public interface LoyaltySharePointsView {
    void onBonusReceived(GetBonusBonus bonus);

    void onEligibleCatalogReceived(EligibleCatalogCategory eligibleCatalogCategory);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
