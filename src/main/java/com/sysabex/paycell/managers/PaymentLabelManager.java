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

    /** The name shown for paying by the mobile line's bill. */
    public static String getDcbLabel() {
        return com.sysabex.paycell.util.LocalizedStrings.getString("paycell_payment_method_dcb_title");
    }

    /** Home clears the labels so that they are read anew. */
    public static void reset() {
        bonusText = null;
    }
}
