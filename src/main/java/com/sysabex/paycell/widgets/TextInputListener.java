package com.sysabex.paycell.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher whose implementers override only the callbacks they need. */
public interface TextInputListener extends TextWatcher {
    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
