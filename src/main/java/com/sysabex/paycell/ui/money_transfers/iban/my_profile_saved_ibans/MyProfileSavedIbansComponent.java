/*
 * Dagger component built on the app component; it injects the profile's saved-IBAN fragment and
 * exposes that fragment's presenter.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyProfileSavedIbansComponent {
    void inject(MyProfileSavedIbansFragment fragment);

    SavedIbansPresenter presenter();
}
