package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** A page with nothing to do was tapped. */
public interface PageStateListener {
    void onEmptyAction();
}
