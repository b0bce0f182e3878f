/*
 * Dagger component giving the card application's checkout page its presenter and injecting its
 * fragment.
 */
package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface TransactionSummaryComponent {
    void inject(TransactionSummaryFragment fragment);

    TransactionSummaryPresenter presenter();
}
