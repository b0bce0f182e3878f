/*
 * Dagger component, depending on AppComponent, that injects the wallet account fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyWalletPaycellAccountComponent {
    void inject(MyWalletPaycellAccountFragment fragment);

    MyWalletPaycellAccountPresenter presenter();
}
