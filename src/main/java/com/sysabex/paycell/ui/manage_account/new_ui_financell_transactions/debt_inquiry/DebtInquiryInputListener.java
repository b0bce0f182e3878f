package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import com.sysabex.paycell.widgets.BaseInputView;

/** The identity number changes: an earlier warning on the field goes away. */
final class DebtInquiryInputListener implements BaseInputView.InputListener {
    private final FinancellDebtInquiryFragment fragment;
    private final int field;

    DebtInquiryInputListener(FinancellDebtInquiryFragment fragment, int field) {
        this.fragment = fragment;
        this.field = field;
    }

    @Override
    public void onInputChanged(BaseInputView view) {
        view.clearError();
    }
}
