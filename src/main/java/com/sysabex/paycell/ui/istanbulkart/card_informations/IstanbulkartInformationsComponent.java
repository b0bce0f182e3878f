/*
 * Dagger component on AppComponent that injects the card number fragment and supplies its
 * IstanbulkartInformationsPresenter.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IstanbulkartInformationsComponent {
    void inject(IstanbulkartInformationsFragment fragment);

    IstanbulkartInformationsPresenter presenter();
}
