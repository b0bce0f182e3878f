/*
 * Dagger component, built on AppComponent, that injects the welcome launch fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.ui.welcome_launch;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface WelcomeLaunchComponent {
    void inject(WelcomeLaunchFragment fragment);

    WelcomeLaunchPresenter presenter();
}
