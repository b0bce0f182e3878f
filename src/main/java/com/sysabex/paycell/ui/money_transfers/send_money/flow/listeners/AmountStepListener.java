package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

/** The amount page: the amount to send from the card to the number, or the flow started again. */
public interface AmountStepListener {
    void submitTransfer(String senderCardId, String contactPhone, String amount);

    void resetFlow();
}
