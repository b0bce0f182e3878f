package com.sysabex.paycell.util;

import java.util.Locale;

/** Search of a list: a text matches a query it contains, ignoring case (Turkish letters too). */
public final class StringMatcher {
    private StringMatcher() {
    }

    public static boolean matches(String text, String query) {
        return text != null && query != null
                && text.toLowerCase(new Locale("tr")).contains(query.toLowerCase(new Locale("tr")));
    }
}
