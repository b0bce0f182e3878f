package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners;

/** The amount page: the amount entered (and its note), or an error shown on the page dismissed. */
public interface AmountListener {
    void submitTransfer(String amount, String description);

    void onErrorDismissed(String message);
}
