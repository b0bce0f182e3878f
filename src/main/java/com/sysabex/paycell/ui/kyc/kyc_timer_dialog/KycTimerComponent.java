/*
 * Dagger component on AppComponent that injects the timer dialog fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.kyc.kyc_timer_dialog;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface KycTimerComponent {
    void inject(KycTimerDialogFragment fragment);

    KycTimerDialogPresenter presenter();
}
