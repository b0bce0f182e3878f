package com.sysabex.paycell.util;

/** Turkish phone numbers. */
public final class PhoneNumberUtils {
    private PhoneNumberUtils() {
    }

    /** A mobile line: ten digits starting with 5 (without the leading 0 or +90). */
    public static boolean isValidMobileNumber(String number) {
        return number != null && number.matches("5\\d{9}");
    }
}
