/*
 * Dagger component that injects NewUITestFragment and exposes its presenter, depending on
 * AppComponent.
 */
package com.sysabex.paycell.ui.ui_components_test;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NewUIComponent {
    void inject(NewUITestFragment fragment);

    NewUIPresenter presenter();
}
