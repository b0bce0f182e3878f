/*
 * Dagger component on AppComponent's bindings that injects PaycellCardListFragment and provides
 * its PaycellCardListPresenter.
 */
package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellCardListComponent {
    void inject(PaycellCardListFragment fragment);

    PaycellCardListPresenter presenter();
}
