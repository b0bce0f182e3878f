/*
 * Dagger component that takes its bindings from AppComponent, injects the help fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.help_support;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface HelpAndSupportComponent {
    void inject(HelpAndSupportFragment fragment);

    HelpAndSupportPresenter presenter();
}
