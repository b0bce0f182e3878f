/*
 * Dagger component that takes its bindings from AppComponent, injects the smart-card payment
 * selection fragment and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaymentSelectionComponent {
    void inject(SmartCardPaymentSelectionFragment fragment);

    PaymentSelectionPresenter presenter();
}
