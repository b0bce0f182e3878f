/*
 * Dagger component built on AppComponent: it injects the points-sharing fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.share_points.loyalty_share_points;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoyaltySharePointsComponent {
    void inject(LoyaltySharePointsFragment fragment);

    LoyaltySharePointsPresenter presenter();
}
