/*
 * Dagger component depending on the app component; injects the shake success fragment and exposes
 * its presenter.
 */
package com.sysabex.paycell.ui.loyalty_shake.shake_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoyaltyShakeSuccessComponent {
    void inject(LoyaltyShakeSuccessFragment fragment);

    LoyaltyShakeSuccessPresenter presenter();
}
