/*
 * Dagger component built on AppComponent that fills the inbox fragment's injected fields and hands
 * out the inbox presenter.
 */
package com.sysabex.paycell.ui.notifications.notification_center;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface NotificationCenterComponent {
    void inject(NotificationCenterFragment fragment);

    NotificationCenterPresenter presenter();
}
