/*
 * Dagger component that injects TestEmptyFragment and exposes its presenter, depending on
 * AppComponent.
 */
package com.sysabex.paycell.ui.testEmptyUi;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface TestEmptyComponent {
    void inject(TestEmptyFragment fragment);

    TestEmptyPresenter presenter();
}
