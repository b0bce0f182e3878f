package com.sysabex.paycell.ui.my_campaign_detail;

/** The page that opened a campaign's detail: told on the way back whether the campaign changed. */
public interface CampaignDetailListener {
    void reloadCampaigns(boolean theOnly);
}
