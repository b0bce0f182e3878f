package com.sysabex.paycell.ui.card_selection_p_add_card.model;

import java.io.Serializable;

/** A card ordered before: its number is known, so only its expiry is asked for. */
public class OrderedCardParams implements Serializable {
    public String cardNumber;
    public String cardHolderName;
}
