package com.sysabex.paycell.util.text.names;

import android.text.TextUtils;

/** A person's name as shown. */
public final class NameUtils {
    private NameUtils() {
    }

    /** "First Last", or the part that is given. */
    public static String formatName(String firstName, String lastName) {
        return ((TextUtils.isEmpty(firstName) ? "" : firstName) + " " + (TextUtils.isEmpty(lastName) ? "" : lastName)).trim();
    }
}
