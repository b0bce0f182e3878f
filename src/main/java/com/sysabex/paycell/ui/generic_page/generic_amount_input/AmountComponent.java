/*
 * Dagger component on AppComponent injecting the amount input fragment and supplying its
 * presenter.
 */
package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AmountComponent {
    void inject(GAmountInputFragment fragment);

    AmountInputPresenter presenter();
}
