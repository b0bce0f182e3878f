/*
 * Lists what the point-selection page must provide: showing the bonus and the catalog category,
 * the loading state and messages.
 */
package com.sysabex.paycell.ui.share_points.select_points_share_points;

import com.sysabex.paycell.data.models.response.EligibleCatalogCategory;
import com.sysabex.paycell.data.models.response.GetBonusBonus;

public interface SelectPointView {
    void showBonus(GetBonusBonus getBonusBonus);

    void showCatalogs(EligibleCatalogCategory eligibleCatalogCategory);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
