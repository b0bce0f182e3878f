package com.sysabex.paycell.util;

/** The card schemes the app tells apart by a card number's first digits. */
public enum CardBrand {
    AMERICAN_EXPRESS, MASTERCARD, VISA, MAESTRO
}
