/*
 * Dagger component over AppComponent that injects the send-money fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SendMoneyComponent {
    void inject(PaycellSendMoneyFragment fragment);

    PaycellSendMoneyPresenter presenter();
}
