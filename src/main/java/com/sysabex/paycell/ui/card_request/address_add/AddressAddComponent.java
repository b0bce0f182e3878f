/*
 * Dagger component on AppComponent that injects the address form and supplies its presenter.
 */
package com.sysabex.paycell.ui.card_request.address_add;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AddressAddComponent {
    void inject(AddressAddFragment fragment);

    AddressAddPresenter presenter();
}
