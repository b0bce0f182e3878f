/*
 * Dagger component on AppComponent that injects the phone entry fragment and provides its
 * presenter.
 */
package com.sysabex.paycell.ui.phone_number;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PhoneNumberComponent {
    void inject(PhoneNumberFragment fragment);

    PhoneNumberPresenter presenter();
}
