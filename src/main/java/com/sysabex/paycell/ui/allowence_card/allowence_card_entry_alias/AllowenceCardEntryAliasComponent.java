/*
 * Dagger component built on AppComponent that injects the alias fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.allowence_card.allowence_card_entry_alias;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AllowenceCardEntryAliasComponent {
    void inject(AllowenceCardEntryAliasFragment fragment);

    AllowenceCardEntryAliasPresenter presenter();
}
