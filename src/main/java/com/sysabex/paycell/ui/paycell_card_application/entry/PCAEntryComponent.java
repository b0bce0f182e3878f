/*
 * Dagger component giving the card application's entry page its presenter and injecting its
 * fragment.
 */
package com.sysabex.paycell.ui.paycell_card_application.entry;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PCAEntryComponent {
    void inject(PCAEntryFragment fragment);

    PCAEntryPresenter presenter();
}
