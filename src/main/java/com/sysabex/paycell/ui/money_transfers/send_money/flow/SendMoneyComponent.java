/*
 * Dagger component on the app component that only injects the send-money fragment.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SendMoneyComponent {
    void inject(SendMoneyFragment fragment);
}
