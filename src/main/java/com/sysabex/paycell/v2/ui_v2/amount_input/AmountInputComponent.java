/*
 * A Dagger component built on AppComponent's bindings that injects the amount fragment and
 * provides its presenter.
 */
package com.sysabex.paycell.v2.ui_v2.amount_input;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface AmountInputComponent {
    void inject(AmountInputFragment fragment);

    AmountInputFlowPresenter presenter();
}
