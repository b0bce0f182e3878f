/*
 * Dagger component, depending on AppComponent, that injects the sell flow fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets_sell_flow;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DASellFlowComponent {
    void inject(DASellFlowFragment fragment);

    DASellFlowPresenter presenter();
}
