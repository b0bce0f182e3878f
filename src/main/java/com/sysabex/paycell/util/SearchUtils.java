package com.sysabex.paycell.util;

import java.util.Locale;

/** Search over texts the user reads: case and Turkish letters folded, so "ayse" finds "Ayşe". */
public final class SearchUtils {
    private SearchUtils() {
    }

    public static boolean matches(String text, String query) {
        return text != null && query != null && fold(text).contains(fold(query));
    }

    private static String fold(String text) {
        String lower = text.toLowerCase(new Locale("tr", "TR"));
        StringBuilder folded = new StringBuilder(lower.length());
        for (char c : lower.toCharArray()) {
            int i = "çğıöşü".indexOf(c);
            folded.append(i < 0 ? c : "cgiosu".charAt(i));
        }
        return folded.toString();
    }
}
