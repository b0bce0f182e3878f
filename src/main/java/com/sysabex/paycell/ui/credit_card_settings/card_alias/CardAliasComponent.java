/*
 * Dagger component that creates the card alias presenter and injects its fragment from app-wide
 * dependencies.
 */
package com.sysabex.paycell.ui.credit_card_settings.card_alias;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CardAliasComponent {
    void inject(CardAliasFragment fragment);

    CardAliasPresenter presenter();
}
