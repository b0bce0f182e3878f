package com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success;

/** The success page of a move between the user's own cards: it only shows; nothing is told back. */
public interface MoneyTransferSuccessView {
}
