/*
 * Dagger component, built on AppComponent, that injects the payment plan fragment and hands out
 * its presenter.
 */
package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaymentPlanComponent {
    void inject(FinancellPaymentPlanFragment fragment);

    PaymentPlanPresenter presenter();
}
