package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** The summary page with the fee was confirmed. */
public interface FeeListener {
    void requestContinue();
}
