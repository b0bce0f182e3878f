/*
 * Dagger component that creates the add-virtual-card presenter and injects its fragment from
 * app-wide dependencies.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellAddVirtualCardComponent {
    void inject(PaycellAddVirtualCardFragment fragment);

    PaycellAddVirtualCardPresenter presenter();
}
