/*
 * What the campaign detail presenter calls on its page: header fields, the headline, the offer's
 * HTML, the go button for a campaign, merchant and form flag, loading, messages and dialogs, and
 * launching an intent. getText returns a localized string for a key.
 */
package com.sysabex.paycell.ui.my_campaign_detail;

import android.content.Intent;
import android.util.Pair;

import com.sysabex.paycell.data.models.request.CardInfo;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.CheckLimitResponse;
import com.sysabex.paycell.data.models.response.LoyaltyCampaign;

public interface CampaignDetailView {
    void showOfferContent(String html);

    void showMessageDialog(String message);

    void setTitle(String title);

    void showOfferDialog();

    void setSpecialInfo(String text);

    void setHeaderImage(String imageUrl);

    void setExpireTime(String timeText);

    void openBalanceChooser(CheckLimitResponse checkLimitResponse, CardInfo card);

    /**
     * Null hides the headline; the flag is false for an expired campaign and true for an enrolled
     * one.
     */
    void setHeadline(Pair<String, Boolean> headline);

    void updateGoButton(LoyaltyCampaign selectedCampaign, AppMerchant merchantDetails, boolean isFormRequired);

    void launchIntent(Intent intent);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    String getText(String key);
}
