/*
 * Dagger component built on AppComponent that injects the lottery form fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.offer_campaign.form;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface FormComponent {
    void inject(CampaignFormFragment fragment);

    CampaignFormPresenter presenter();
}
