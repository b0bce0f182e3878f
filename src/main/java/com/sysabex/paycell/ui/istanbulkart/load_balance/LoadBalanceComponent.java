/*
 * Dagger component that injects the load screen fragment and builds its presenter from
 * AppComponent's bindings.
 */
package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoadBalanceComponent {
    void inject(LoadBalanceFragment fragment);

    LoadBalancePresenter presenter();
}
