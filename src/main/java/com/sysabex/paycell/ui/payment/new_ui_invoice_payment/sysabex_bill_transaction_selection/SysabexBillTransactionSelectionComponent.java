/*
 * Dagger component, built on AppComponent, that injects the operator's bill-company fragment and
 * supplies its presenter.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface SysabexBillTransactionSelectionComponent {
    void inject(SysabexBillTransactionSelectionFragment fragment);

    SysabexBillTransactionSelectionPresenter presenter();
}
