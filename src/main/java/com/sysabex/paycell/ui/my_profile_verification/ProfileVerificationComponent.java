/*
 * Dagger component on top of the app component that injects the verification fragment and supplies
 * its presenter.
 */
package com.sysabex.paycell.ui.my_profile_verification;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ProfileVerificationComponent {
    void inject(ProfileVerificationFragment fragment);

    ProfileVerificationPresenter presenter();
}
