/*
 * Dagger component built on AppComponent that injects the card-selection fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellCardTopUpCardSelectionComponent {
    void inject(PaycellCardTopUpCardSelectionFragment fragment);

    PaycellCardTopUpCardSelectionPresenter presenter();
}
