/*
 * Dagger component built on AppComponent's bindings that injects OtherOperationsFragment and
 * provides its OtherOperationsPresenter.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface OtherOperationsComponent {
    void inject(OtherOperationsFragment fragment);

    OtherOperationsPresenter presenter();
}
