package com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks;

/** The typed IBAN: while typing, and when it is confirmed. */
public interface IbanReceiverListener {
    void onIbanEntered(String iban);

    void submitReceiverInfo(String iban, String text);
}
