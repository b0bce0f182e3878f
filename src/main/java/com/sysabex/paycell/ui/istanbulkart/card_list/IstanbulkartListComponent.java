/*
 * Dagger component that fills the card list fragment's fields and builds its presenter from
 * AppComponent's bindings.
 */
package com.sysabex.paycell.ui.istanbulkart.card_list;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IstanbulkartListComponent {
    void inject(IstanbulkartListFragment fragment);

    IstanbulkartListPresenter presenter();
}
