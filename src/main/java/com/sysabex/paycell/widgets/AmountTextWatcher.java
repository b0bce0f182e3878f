/*
 * Reformats a text view's content after each edit into digits grouped by four, dropping every
 * non-digit character.
 */
package com.sysabex.paycell.widgets;

import android.text.Editable;
import android.widget.TextView;

/** Keeps a card number in its text view in groups of four digits: "1234 5678 9012 3456". */
public class AmountTextWatcher implements TextInputListener {
    private final TextView view;
    /**
     * Replacing the text fires afterTextChanged again, so this flag makes that nested call return
     * at once.
     */
    private boolean formatting;

    public AmountTextWatcher(TextView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String formatted = group(s.toString());
        // Text that is already grouped is left alone, which also ends the chain of nested edits.
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }

    /**
     * For "12345" this gives "1234 5": a space goes before each index that is a positive multiple
     * of four.
     */
    static String group(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }
}
