/*
 * After each edit of the record name field, sets the fragment's recordNameFilled flag, clears that
 * field's error and has the fragment recompute its buttons from the flags.
 */
package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import android.text.Editable;
import android.text.TextWatcher;

/** Marks the field filled while it holds text and updates the buttons. */
class RecordNameTextWatcher implements TextWatcher {
    private final CreateSavedIbanFragment fragment;

    RecordNameTextWatcher(CreateSavedIbanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so text of only spaces, such as "  ", leaves the field
        // unfilled.
        fragment.recordNameFilled = s.toString().trim().length() > 0;
        fragment.clearRecordNameError();
        fragment.updateButtonsState();
    }
}
