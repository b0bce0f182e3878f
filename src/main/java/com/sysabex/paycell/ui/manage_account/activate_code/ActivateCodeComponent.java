/*
 * Dagger component built on the app component; it injects the activation fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.manage_account.activate_code;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ActivateCodeComponent {
    void inject(ActivateCodeFragment fragment);

    ActivateCodePresenter presenter();
}
