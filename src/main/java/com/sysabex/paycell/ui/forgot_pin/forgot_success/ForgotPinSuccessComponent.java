/*
 * Dagger component on AppComponent injecting the reset-sent fragment and supplying its presenter.
 */
package com.sysabex.paycell.ui.forgot_pin.forgot_success;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ForgotPinSuccessComponent {
    void inject(ForgotPinSuccessFragment fragment);

    ForgotPinSuccessPresenter presenter();
}
