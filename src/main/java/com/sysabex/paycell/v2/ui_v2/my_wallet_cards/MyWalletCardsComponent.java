/*
 * Dagger component, depending on AppComponent, that injects the wallet cards fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_cards;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyWalletCardsComponent {
    void inject(MyWalletCardsFragment fragment);

    MyWalletCardsPresenter presenter();
}
