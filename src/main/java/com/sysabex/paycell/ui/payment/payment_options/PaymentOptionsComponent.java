/*
 * Dagger component over AppComponent that injects PaymentOptionsFragment and supplies its
 * presenter.
 */
package com.sysabex.paycell.ui.payment.payment_options;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaymentOptionsComponent {
    void inject(PaymentOptionsFragment fragment);

    PaymentOptionsPresenter presenter();
}
