/*
 * Dagger component on the app component that injects the transfer-selection fragment and exposes
 * its presenter.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MoneyTransferSelectionComponent {
    void inject(MoneyTransferSelectionFragment fragment);

    MoneyTransferSelectionPresenter presenter();
}
