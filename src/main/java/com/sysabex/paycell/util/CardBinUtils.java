package com.sysabex.paycell.util;

import java.util.List;

/** A card number's brand from its leading digits, and its check digit. */
public final class CardBinUtils {
    public enum CardType {
        AMERICAN_EXPRESS, MASTERCARD, VISA, MAESTRO, PAYCELL, UNKNOWN
    }

    private CardBinUtils() {
    }

    /** The brand of the card; a number starting with one of the app card's bins is a PAYCELL card. */
    public static CardType getCardType(String cardNumber, List<String> paycellBins) {
        if (cardNumber == null || cardNumber.isEmpty()) {
            return CardType.UNKNOWN;
        }
        if (paycellBins != null) {
            for (String bin : paycellBins) {
                if (cardNumber.startsWith(bin)) {
                    return CardType.PAYCELL;
                }
            }
        }
        if (cardNumber.matches("3[47].*")) {
            return CardType.AMERICAN_EXPRESS;
        }
        if (cardNumber.matches("(5[1-5]|2[2-7]).*")) {
            return CardType.MASTERCARD;
        }
        if (cardNumber.startsWith("4")) {
            return CardType.VISA;
        }
        if (cardNumber.matches("(50|5[6-9]|6).*")) {
            return CardType.MAESTRO;
        }
        return CardType.UNKNOWN;
    }

    /** Luhn check of a card number of 12 to 19 digits. */
    public static boolean isValidCardNumber(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(cardNumber.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
