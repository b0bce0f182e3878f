/*
 * Dagger component on top of AppComponent that injects the card-to-card fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MoneyTransferBetweenMyCardsComponent {
    void inject(MoneyTransferBetweenMyCardsFragment fragment);

    MoneyTransferBetweenMyCardsPresenter presenter();
}
