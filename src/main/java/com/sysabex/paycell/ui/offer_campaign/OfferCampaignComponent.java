/*
 * Dagger component built on AppComponent that injects the campaign list fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.offer_campaign;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface OfferCampaignComponent {
    void inject(OfferCampaignFragment fragment);

    OfferCampaignPresenter presenter();
}
