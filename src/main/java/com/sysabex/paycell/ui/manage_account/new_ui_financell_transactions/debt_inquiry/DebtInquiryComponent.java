/*
 * Dagger component that takes its bindings from AppComponent, injects the debt inquiry fragment
 * and supplies its presenter.
 */
package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface DebtInquiryComponent {
    void inject(FinancellDebtInquiryFragment fragment);

    DebtInquiryPresenter presenter();
}
