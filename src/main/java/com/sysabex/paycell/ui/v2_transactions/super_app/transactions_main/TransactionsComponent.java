/*
 * Dagger component that injects TransactionsMain2Fragment and exposes its presenter, with
 * AppComponent as dependency.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface TransactionsComponent {
    void inject(TransactionsMain2Fragment fragment);

    TransactionsPresenter presenter();
}
