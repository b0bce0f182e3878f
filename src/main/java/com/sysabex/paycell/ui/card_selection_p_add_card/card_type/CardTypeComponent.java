/*
 * Dagger component that builds the card type screen's presenter and injects its fragment, using
 * app-wide dependencies.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CardTypeComponent {
    void inject(PaycellCardTypeFragment fragment);

    CardTypePresenter presenter();
}
