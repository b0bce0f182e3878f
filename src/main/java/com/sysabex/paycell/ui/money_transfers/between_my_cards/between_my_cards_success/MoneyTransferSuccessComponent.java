/*
 * Dagger component built on AppComponent's bindings: it injects the success fragment and hands out
 * its presenter.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MoneyTransferSuccessComponent {
    void inject(MoneyTransferBetweenMyCardsSuccessFragment fragment);

    MoneyTransferSuccessPresenter presenter();
}
