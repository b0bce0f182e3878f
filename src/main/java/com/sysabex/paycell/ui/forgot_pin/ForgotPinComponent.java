/*
 * Dagger component on AppComponent that injects the forgot-PIN fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.forgot_pin;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ForgotPinComponent {
    void inject(ForgotPinFragment fragment);

    ForgotPinPresenter presenter();
}
