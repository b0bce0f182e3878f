/*
 * Dagger component built on AppComponent's bindings that injects the IBAN transfer fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MoneyTransferToIbanComponent {
    void inject(MoneyTransferToIbanFragment fragment);

    MoneyTransferToIbanPresenter presenter();
}
