/*
 * Dagger component built on AppComponent; it injects the buy flow fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_buy_flow;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DABuyFlowComponent {
    void inject(DABuyFlowFragment fragment);

    DABuyFlowPresenter presenter();
}
