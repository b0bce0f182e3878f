/*
 * Dagger component on AppComponent that injects the bill check fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BillVerificationComponent {
    void inject(BillVerificationFragment fragment);

    BillVerificationPresenter presenter();
}
