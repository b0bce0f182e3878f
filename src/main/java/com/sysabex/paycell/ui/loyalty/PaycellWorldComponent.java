/*
 * Dagger component on AppComponent that injects the loyalty tab fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.loyalty;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaycellWorldComponent {
    void inject(PaycellWorldFragment fragment);

    PaycellWorldPresenter presenter();
}
