package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** The receiver shown on the receiver page was confirmed. */
public interface ReceiverAvatarListener {
    void confirmReceiver();
}
