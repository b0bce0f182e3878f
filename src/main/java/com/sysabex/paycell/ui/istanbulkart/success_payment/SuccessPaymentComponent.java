/*
 * Dagger component on AppComponent that injects the paid-load page and supplies its presenter,
 * which needs no dependencies.
 */
package com.sysabex.paycell.ui.istanbulkart.success_payment;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SuccessPaymentComponent {
    void inject(SuccessPaymentFragment fragment);

    SuccessPaymentPresenter presenter();
}
