/*
 * Dagger component wiring the load payment fragment and its presenter, with dependencies drawn
 * from AppComponent.
 */
package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface CompletePaymentComponent {
    void inject(CompletePaymentFragment fragment);

    CompletePaymentPresenter presenter();
}
