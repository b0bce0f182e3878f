/*
 * Dagger component over AppComponent that injects SysabexPackagesFragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.new_ui_recharge_package.recharge_package;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SysabexPackagesComponent {
    void inject(SysabexPackagesFragment fragment);

    SysabexPackagesPresenter presenter();
}
