/*
 * Dagger component that takes its bindings from AppComponent, injects the personal information
 * fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.personal_info;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PersonalInformationComponent {
    void inject(PersonalInformationFragment fragment);

    PersonalInformationPresenter presenter();
}
