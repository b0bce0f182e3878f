/*
 * Dagger component that takes its bindings from AppComponent, injects the change-language fragment
 * and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.change_language;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ChangeLanguageComponent {
    void inject(ChangeLanguageFragment fragment);

    ChangeLanguagePresenter presenter();
}
