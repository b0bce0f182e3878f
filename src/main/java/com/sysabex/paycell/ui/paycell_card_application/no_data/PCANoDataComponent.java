/*
 * Dagger component giving the card application's empty page its presenter and injecting its
 * fragment.
 */
package com.sysabex.paycell.ui.paycell_card_application.no_data;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PCANoDataComponent {
    void inject(PCANoDataFragment fragment);

    PCANoDataPresenter presenter();
}
