/*
 * Dagger component built on AppComponent: it injects the bank detail fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.simple_kyc;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface BankDetailComponent {
    void inject(BankDetailFragment fragment);

    BankDetailPresenter presenter();
}
