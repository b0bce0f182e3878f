package com.sysabex.paycell.managers;

/**
 * Labels of the payment methods kept while the app runs; home clears them so they are read anew.
 */
public final class PaymentLabelManager {
    private static String bonusText;

    private PaymentLabelManager() {
    }

    public static void setBonusText(String text) {
        bonusText = text;
    }

    public static void reset() {
        bonusText = null;
    }
}
