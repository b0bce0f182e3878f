/*
 * Dagger component on the app component that injects the Financell selection fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.ui.new_financell_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface FinancellSelectionComponent {
    void inject(FinancellSelectionFragment fragment);

    FinancellSelectionPresenter presenter();
}
