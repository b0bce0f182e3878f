/*
 * Dagger component built on AppComponent that injects the code fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.otp;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface OtpComponent {
    void inject(OtpFragment fragment);

    OtpPresenter presenter();
}
