/*
 * Dagger component that builds the prepaid-card presenter, taking its ApiClient from AppComponent,
 * and injects its fragment.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellAddCardComponent {
    void inject(PaycellAddCardFragment fragment);

    PaycellAddCardPresenter presenter();
}
