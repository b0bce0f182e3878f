package com.sysabex.paycell.util;

/**
 * Formats amounts and numbers for display.
 */
public final class AmountFormatter {

    private AmountFormatter() {
    }

    /** A mobile number as "5xx xxx xx xx"; anything that is not ten digits is shown as given. */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() != 10) {
            return phone;
        }
        return digits.substring(0, 3) + " " + digits.substring(3, 6) + " " + digits.substring(6, 8) + " " + digits.substring(8);
    }
}
