package com.sysabex.paycell.managers;

/** The labels that payment screens show beside a payment method: the user's bonus points. */
public final class PaymentLabelManager {
    private static String bonusText;

    private PaymentLabelManager() {
    }

    public static void setBonusText(String text) {
        bonusText = text;
    }

    public static String getBonusText() {
        return bonusText;
    }

    /** Home clears the labels so that they are read anew. */
    public static void reset() {
        bonusText = null;
    }
}
