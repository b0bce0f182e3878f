package com.sysabex.paycell.widgets;

import android.text.Editable;

/** The default bodies of TextInputListener, for implementers that override a callback and keep its default. */
final class TextWatcherDelegates {
    private TextWatcherDelegates() {
    }

    static void afterTextChanged(TextInputListener listener, Editable s) {
    }

    static void beforeTextChanged(TextInputListener listener, CharSequence s, int start, int count, int after) {
    }
}
