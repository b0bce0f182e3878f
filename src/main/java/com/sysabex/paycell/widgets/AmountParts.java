/*
 * Converts an amount typed as a whole part and a fraction part to a count of hundredths and back;
 * a fraction of "5" counts as 50 and "567" as 56, so "12" and "5" give 1250, which prints as
 * "12.50". Text that is not digits makes Long.parseLong throw NumberFormatException.
 */
package com.sysabex.paycell.widgets;

import java.util.Locale;

/** An amount typed as a whole part and a two-digit fraction part. */
final class AmountParts {
    private AmountParts() {
    }

    static long pennies(CharSequence whole, CharSequence fraction) {
        String w = whole.toString().trim(), f = fraction.toString().trim();
        long lira = w.isEmpty() ? 0 : Long.parseLong(w);
        long kurus = f.isEmpty() ? 0 : Long.parseLong(f.length() == 1 ? f + "0" : f.substring(0, 2));
        return lira * 100 + kurus;
    }

    static String withTwoDigits(long pennies) {
        return String.format(Locale.US, "%d.%02d", pennies / 100, pennies % 100);
    }
}
