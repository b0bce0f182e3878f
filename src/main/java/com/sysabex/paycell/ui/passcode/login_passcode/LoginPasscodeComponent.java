/*
 * Dagger component built on AppComponent that injects the PIN sign-in fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.passcode.login_passcode;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface LoginPasscodeComponent {
    void inject(LoginPasscodeFragment fragment);

    LoginPasscodePresenter presenter();
}
