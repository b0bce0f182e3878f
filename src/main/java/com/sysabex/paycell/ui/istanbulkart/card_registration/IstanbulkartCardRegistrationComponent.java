/*
 * Dagger component that injects the registration fragment and builds its presenter, taking its
 * bindings from AppComponent.
 */
package com.sysabex.paycell.ui.istanbulkart.card_registration;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IstanbulkartCardRegistrationComponent {
    void inject(IstanbulkartCardRegistrationFragment fragment);

    IstanbulkartCardRegistrationPresenter presenter();
}
