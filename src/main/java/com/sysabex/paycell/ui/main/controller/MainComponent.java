/*
 * Dagger component over the app component that injects the main activity and creates its
 * presenter.
 */
package com.sysabex.paycell.ui.main.controller;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MainComponent {
    void inject(MainActivity activity);

    MainPresenter presenter();
}
