package com.sysabex.paycell.request;

/**
 * A card number read from an NFC card, handed to the screen waiting for it.
 */
public class CardNumberRequest {
    private final String cardNumber;

    public CardNumberRequest(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
