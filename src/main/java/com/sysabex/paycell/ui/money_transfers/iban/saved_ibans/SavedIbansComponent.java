/*
 * Dagger component on the app component that injects the saved-IBAN fragment and exposes that
 * screen's presenter.
 */
package com.sysabex.paycell.ui.money_transfers.iban.saved_ibans;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SavedIbansComponent {
    void inject(SavedIbansFragment fragment);

    SavedIbansPresenter presenter();
}
