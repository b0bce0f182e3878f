/*
 * Dagger component on AppComponent that injects the verification-continue fragment and supplies
 * its presenter, which needs ApiClient.
 */
package com.sysabex.paycell.ui.kyc.profile_verification_continue;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface ProfileVerificationComponent {
    void inject(ProfileVerificationContinueFragment fragment);

    ProfileVerificationPresenter presenter();
}
