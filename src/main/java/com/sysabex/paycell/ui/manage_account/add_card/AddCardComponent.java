/*
 * Dagger component on the app component; injects the add-card fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.add_card;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AddCardComponent {
    void inject(AddCardFragment fragment);

    AddCardPresenter presenter();
}
