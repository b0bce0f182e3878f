/*
 * Dagger component on AppComponent that injects BillVerifyFragment and exposes its presenter.
 */
package com.sysabex.paycell.ui.my_bill_verification;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BillVerifyComponent {
    void inject(BillVerifyFragment fragment);

    BillVerifyPresenter presenter();
}
