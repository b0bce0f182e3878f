/*
 * Dagger component using AppComponent's bindings to inject the IBAN form fragment and provide its
 * presenter.
 */
package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CreateSavedIbanComponent {
    void inject(CreateSavedIbanFragment fragment);

    CreateSavedIbanPresenter presenter();
}
