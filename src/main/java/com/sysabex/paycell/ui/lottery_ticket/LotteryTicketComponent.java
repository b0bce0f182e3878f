/*
 * Dagger component on AppComponent that injects the lottery fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.lottery_ticket;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LotteryTicketComponent {
    void inject(LotteryTicketFragment fragment);

    LotteryTicketPresenter presenter();
}
