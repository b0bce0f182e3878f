/*
 * Copies each map entry into an intent extra named by its key, choosing the putExtra overload from
 * the value's runtime type. Null values, and values that are not Boolean, Integer, String or
 * Serializable, are skipped without error.
 */
package com.sysabex.paycell.widgets.cardscan;

import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/** Puts the card scanner's options (option name to value) into the scanner's intent. */
public final class CardScanOptions {
    private CardScanOptions() {
    }

    public static void putExtras(Intent intent, Map<String, Object> options) {
        for (Map.Entry<String, Object> option : options.entrySet()) {
            Object value = option.getValue();
            // Boolean, Integer and String are also Serializable, so testing them first stores them
            // as plain extras that getBooleanExtra, getIntExtra and getStringExtra can read.
            if (value instanceof Boolean) {
                intent.putExtra(option.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                intent.putExtra(option.getKey(), (Integer) value);
            } else if (value instanceof String) {
                intent.putExtra(option.getKey(), (String) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(option.getKey(), (Serializable) value);
            }
        }
    }
}
