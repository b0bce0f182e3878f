/*
 * Dagger component that injects AllOperations2Fragment and exposes its presenter, with
 * AppComponent as dependency.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AllOperations2Component {
    void inject(AllOperations2Fragment fragment);

    AllOperations2Presenter presenter();
}
