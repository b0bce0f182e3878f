/*
 * Dagger component built on AppComponent that injects the gift campaign selection fragment and
 * provides its presenter.
 */
package com.sysabex.paycell.ui.pcard_gift.campaign_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CampaignSelectionComponent {
    void inject(GiftMoneyCampaignSelectionFragment fragment);

    CampaignSelectionPresenter presenter();
}
