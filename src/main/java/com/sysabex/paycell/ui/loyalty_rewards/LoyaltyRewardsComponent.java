/*
 * Dagger component built on the app component; it injects the rewards fragment and supplies that
 * fragment's presenter.
 */
package com.sysabex.paycell.ui.loyalty_rewards;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoyaltyRewardsComponent {
    void inject(LoyaltyRewardsFragment fragment);

    LoyaltyRewardsPresenter presenter();
}
