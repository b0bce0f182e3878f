/*
 * Dagger component depending on the app component; injects the payment fragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.make_payment;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface MakePaymentComponent {
    void inject(MakePaymentFragment fragment);

    MakePaymentPresenter presenter();
}
