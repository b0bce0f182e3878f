/*
 * Dagger component on AppComponent that injects the profile fragment and hands out its presenter.
 */
package com.sysabex.paycell.ui.my_profile;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MyProfileComponent {
    void inject(MyProfileFragment fragment);

    MyProfilePresenter presenter();
}
