/*
 * Dagger component on AppComponent that injects the card selection page and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.card_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CardSelectionComponent {
    void inject(CardSelectionFragment fragment);

    CardSelectionPresenter presenter();
}
