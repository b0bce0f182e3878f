/*
 * What the lottery form presenter asks of its screen: texts, city choice, loading, messages and
 * leaving.
 */
package com.sysabex.paycell.ui.offer_campaign.form;

import com.sysabex.paycell.data.models.common.AddressInfo;

import java.util.List;

public interface CampaignFormView {
    void bindTexts();

    void showCities(String selectedCityCode, List<AddressInfo> cityList);

    void complete();

    void goBack();

    void finishWithResult(boolean cancelled);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
