/*
 * Dagger component built on AppComponent: it injects the recharge menu fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.simple_kyc.para_yukle;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface RechargeMenuComponent {
    void inject(RechargeMenuFragment fragment);

    RechargeMenuPresenter presenter();
}
