package com.sysabex.paycell.widgets.new_design.helper;

import android.view.View;

import com.sysabex.paycell.util.LocalizedStrings;

/** Resolves a text key given in XML: the layout editor shows the key, the app its text. */
public final class TextResolver {
    private TextResolver() {
    }

    public static String resolve(View view, String key) {
        if (key == null || view.isInEditMode()) {
            return key;
        }
        return LocalizedStrings.getString(key);
    }
}
