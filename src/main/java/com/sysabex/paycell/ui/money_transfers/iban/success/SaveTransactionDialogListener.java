package com.sysabex.paycell.ui.money_transfers.iban.success;

import com.sysabex.paycell.ui.dialog.DialogBuilder;

/** The save dialog typed into an input: once it is gone, so is the keyboard. */
class SaveTransactionDialogListener implements DialogBuilder.DismissListener {
    private final MoneyTransferToIbanSuccessFragment fragment;

    SaveTransactionDialogListener(MoneyTransferToIbanSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        if (fragment.getActivity() != null) {
            fragment.hideKeyboard();
        }
    }
}
