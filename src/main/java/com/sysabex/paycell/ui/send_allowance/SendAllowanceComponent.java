/*
 * Dagger component, resting on AppComponent's bindings, that injects SendAllowanceFragment and
 * builds its presenter.
 */
package com.sysabex.paycell.ui.send_allowance;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SendAllowanceComponent {
    void inject(SendAllowanceFragment fragment);

    SendAllowancePresenter presenter();
}
