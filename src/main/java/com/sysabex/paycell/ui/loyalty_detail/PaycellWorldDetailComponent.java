/*
 * Dagger component on AppComponent that injects the catalog detail fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.loyalty_detail;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellWorldDetailComponent {
    void inject(PaycellWorldDetailFragment fragment);

    PaycellWorldDetailPresenter presenter();
}
