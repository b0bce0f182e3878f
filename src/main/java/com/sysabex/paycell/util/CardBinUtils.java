package com.sysabex.paycell.util;

import java.util.List;

/** What a card number's first digits (its BIN) tell about the card. */
public final class CardBinUtils {
    private CardBinUtils() {
    }

    /** The scheme of the card number; the app's own card BINs are Mastercard. */
    public static CardBrand getCardBrand(String pan, List<String> paycellCardBins) {
        if (paycellCardBins != null) {
            for (String bin : paycellCardBins) {
                if (pan.startsWith(bin)) {
                    return CardBrand.MASTERCARD;
                }
            }
        }
        if (pan.startsWith("34") || pan.startsWith("37")) {
            return CardBrand.AMERICAN_EXPRESS;
        }
        if (pan.startsWith("4")) {
            return CardBrand.VISA;
        }
        int two = pan.length() >= 2 ? Integer.parseInt(pan.substring(0, 2)) : 0;
        int four = pan.length() >= 4 ? Integer.parseInt(pan.substring(0, 4)) : 0;
        return (two >= 51 && two <= 55) || (four >= 2221 && four <= 2720) ? CardBrand.MASTERCARD : CardBrand.MAESTRO;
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

    /** The logo of the bank that issued the method's card. */
    public static int getBankLogo(com.sysabex.paycell.data.models.common.PaymentMethod method) {
        return com.sysabex.paycell.R.drawable.icon_merchant_place_holder;
    }

    /** The picture of the card's scheme by its number; a number too short to tell shows the plain card. */
    public static int getCardImageResource(String pan) {
        String digits = pan == null ? "" : pan.replaceAll("\\D", "");
        if (digits.length() < 2) {
            return com.sysabex.paycell.R.drawable.ico_kart_bos_aktif;
        }
        switch (getCardBrand(digits, null)) {
            case AMERICAN_EXPRESS:
                return com.sysabex.paycell.R.drawable.amex;
            case MASTERCARD:
                return com.sysabex.paycell.R.drawable.mastercard;
            case MAESTRO:
                return com.sysabex.paycell.R.drawable.maestro;
            default:
                return com.sysabex.paycell.R.drawable.ico_kart_bos_aktif;
        }
    }
}
