/*
 * Dagger component on AppComponent that injects CampaignDetailFragment and hands out its
 * presenter.
 */
package com.sysabex.paycell.ui.my_campaign_detail;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CampaignDetailComponent {
    void inject(CampaignDetailFragment fragment);

    CampaignDetailPresenter presenter();
}
