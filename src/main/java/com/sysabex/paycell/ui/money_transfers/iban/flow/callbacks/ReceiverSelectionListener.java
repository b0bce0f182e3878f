package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** The receiver page's new-IBAN button. */
public interface ReceiverSelectionListener {
    void onClickNewIbanButton();
}
