/*
 * Dagger component that builds the add-card presenter, taking its ApiClient from AppComponent, and
 * injects the add-card fragment.
 */
package com.sysabex.paycell.ui.card_selection_add_card;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CardSelectionComponent {
    void inject(CardSelectionAddCardFragment fragment);

    CardSelectionAddCardPresenter presenter();
}
