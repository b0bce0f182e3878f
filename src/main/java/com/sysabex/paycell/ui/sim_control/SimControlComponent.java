/*
 * Dagger component built on AppComponent: it injects the SIM check fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.sim_control;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SimControlComponent {
    void inject(SimControlFragment fragment);

    SimControlPresenter presenter();
}
