/*
 * Dagger component that takes its bindings from AppComponent, injects the virtual card details
 * fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PVirtualCardDetailsComponent {
    void inject(PVirtualCardDetailsFragment fragment);

    PVirtualCardDetailsPresenter presenter();
}
