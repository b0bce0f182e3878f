/*
 * Screen callbacks for the bonus purchase: the result, the loading indicator and messages.
 */
package com.sysabex.paycell.ui.pcard_gift.campaign_selection;

import com.sysabex.paycell.data.models.response.PayWithBonusResponse;

public interface CampaignSelectionView {
    void onPaymentSuccess(PayWithBonusResponse response);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
