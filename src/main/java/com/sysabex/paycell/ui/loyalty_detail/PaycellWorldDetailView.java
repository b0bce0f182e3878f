/*
 * Contract a presenter drives the catalog detail page through: receiving the transfer model,
 * showing a catalog with the bonus, getting texts by key, loading and messages.
 */
package com.sysabex.paycell.ui.loyalty_detail;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.response.GetBonusBonus;
import com.sysabex.paycell.data.models.response.LoyaltyCatalog;

public interface PaycellWorldDetailView {
    void onTransferModelReceived(TransferModel model);

    void showCatalog(LoyaltyCatalog catalog, GetBonusBonus bonus);

    String getText(String key);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
