package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** The amount page: the amount typed, the receiver's IBAN and the description. */
public interface SenderSelectionListener {
    void submitTransfer(String maskedText, String receiverIban, String senderText);
}
