package com.sysabex.paycell.ui.money_transfers.send_money.flow.listener;

/** The last step of a transfer: sent with its note and the user's password, or cancelled. */
public interface TransferEventListener {
    void submitTransfer(String description, String password, String secCodeId);

    void onCancelClick();
}
