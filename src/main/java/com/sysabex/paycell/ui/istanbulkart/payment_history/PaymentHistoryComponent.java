/*
 * Dagger component on AppComponent that injects the history fragment and supplies its presenter;
 * AppComponent must expose the ApiClient.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface PaymentHistoryComponent {
    void inject(IstanbulkartPaymentHistoryFragment fragment);

    PaymentHistoryPresenter presenter();
}
