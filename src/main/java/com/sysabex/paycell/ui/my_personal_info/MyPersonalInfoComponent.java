/*
 * Dagger component, built on AppComponent, that injects the personal info fragment and hands out
 * its presenter.
 */
package com.sysabex.paycell.ui.my_personal_info;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyPersonalInfoComponent {
    void inject(MyPersonalInfoFragment fragment);

    MyPersonalInfoPresenter presenter();
}
