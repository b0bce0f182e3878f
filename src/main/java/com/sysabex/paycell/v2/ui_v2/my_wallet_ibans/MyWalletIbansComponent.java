/*
 * Dagger component, depending on AppComponent, that injects the wallet IBAN fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_ibans;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyWalletIbansComponent {
    void inject(MyWalletIbansFragment fragment);

    MyWalletIbansPresenter presenter();
}
