package com.sysabex.paycell.util;

import android.graphics.Typeface;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats amounts, percentages, dates and account, card and phone numbers for display.
 */
public final class AmountFormatter {
    private static final Locale TURKISH = new Locale("tr", "TR");

    private AmountFormatter() {
    }

    private static DecimalFormat amountFormat(Locale locale) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(locale));
    }

    private static Locale locale(String tag) {
        return tag == null || tag.isEmpty() ? TURKISH : Locale.forLanguageTag(tag.replace('_', '-'));
    }

    /** An amount with two decimals in Turkish style ("1.234,56"); a text is read as an amount first. */
    public static String format(Object amount) {
        return format(amount, null);
    }

    /** An amount with two decimals in the locale's style (Turkish when none is given). */
    public static String format(Object amount, String localeTag) {
        Locale locale = locale(localeTag);
        double value;
        if (amount instanceof Number) {
            value = ((Number) amount).doubleValue();
        } else if (amount instanceof String) {
            value = localeTag == null ? parseAmount((String) amount) : parseAmount((String) amount, localeTag);
        } else {
            value = 0;
        }
        return amountFormat(locale).format(value);
    }

    /** Reads an amount as the server ("1234.56") or a Turkish user ("1.234,56") writes it; 0 if unreadable. */
    public static double parseAmount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        String trimmed = text.trim();
        if (trimmed.indexOf(',') < 0) {
            try {
                return new BigDecimal(trimmed).doubleValue();
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return parseAmount(trimmed, null);
    }

    public static double parseAmount(String text, String localeTag) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return amountFormat(locale(localeTag)).parse(text.trim()).doubleValue();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** A fee or limit as the server gives it, in kuruş ("150"), in TL beside its currency: "1,50". */
    public static String formatCommissionAmount(Object amount) {
        return format(new BigDecimal(String.valueOf(amount)).movePointLeft(2));
    }

    /** "12,50": a percentage, formatted when it is a number; the callers put the "%" before it. */
    public static String formatPercent(Object percent) {
        return percent instanceof String ? (String) percent : format(percent);
    }

    /** A date given in milliseconds, in the pattern. */
    public static String formatDate(Double millis, String pattern) {
        return millis == null ? "" : new SimpleDateFormat(pattern, TURKISH).format(new Date(millis.longValue()));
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

    private static String groupsOfFour(String number) {
        return number == null ? "" : number.replaceAll("\\s", "").replaceAll("(.{4})(?=.)", "$1 ");
    }

    public static String formatCardNumber(String cardNumber) {
        return groupsOfFour(cardNumber);
    }

    public static String formatAccountNumber(String accountNumber) {
        return groupsOfFour(accountNumber);
    }

    public static String formatIban(String iban) {
        return groupsOfFour(iban);
    }

    /** A card number with all but its last four digits hidden, in groups of four. */
    public static String maskCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return "";
        }
        String digits = cardNumber.replaceAll("\\s", "");
        int shown = Math.min(4, digits.length());
        return groupsOfFour(digits.substring(0, digits.length() - shown).replaceAll(".", "*") + digits.substring(digits.length() - shown));
    }

    /** The first letters of the first and last names, upper case. */
    public static String getInitials(String firstName, String lastName) {
        StringBuilder initials = new StringBuilder();
        for (String name : new String[]{firstName, lastName}) {
            if (name != null && !name.trim().isEmpty()) {
                initials.append(name.trim().substring(0, 1).toUpperCase(TURKISH));
            }
        }
        return initials.toString();
    }

    /** The fixed-width look of the numbers on a card preview. */
    public static void applyStyle(TextView textView) {
        textView.setTypeface(Typeface.MONOSPACE);
    }
}
