/*
 * Dagger component over the app component that injects the shake fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.ui.loyalty_shake;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoyaltyShakePresenterComponent {
    void inject(LoyaltyShakeFragment fragment);

    LoyaltyShakePresenter presenter();
}
