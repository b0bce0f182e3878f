/*
 * Dagger component on the app component that injects the transfer-success fragment and exposes the
 * presenter that offers to save the receiver.
 */
package com.sysabex.paycell.ui.money_transfers.iban.success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MoneyTransferToIbanSuccessComponent {
    void inject(MoneyTransferToIbanSuccessFragment fragment);

    MoneyTransferToIbanSuccessPresenter presenter();
}
