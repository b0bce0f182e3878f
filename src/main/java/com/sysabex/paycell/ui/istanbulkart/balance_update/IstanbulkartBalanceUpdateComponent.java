/*
 * Dagger component on AppComponent that injects the waiting-load fragment and supplies its
 * IstanbulkartBalanceUpdatePresenter.
 */
package com.sysabex.paycell.ui.istanbulkart.balance_update;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IstanbulkartBalanceUpdateComponent {
    void inject(IstanbulkartBalanceUpdateFragment fragment);

    IstanbulkartBalanceUpdatePresenter presenter();
}
