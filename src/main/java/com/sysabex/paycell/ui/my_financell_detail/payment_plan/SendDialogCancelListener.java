package com.sysabex.paycell.ui.my_financell_detail.payment_plan;

import android.view.View;

/** The mail dialog was cancelled: the keyboard it opened closes. */
final class SendDialogCancelListener implements View.OnClickListener {
    private final FinancellPaymentPlanFragment fragment;

    SendDialogCancelListener(FinancellPaymentPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
    }
}
