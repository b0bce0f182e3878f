package com.sysabex.paycell.ui.money_transfers.iban.create_saved_iban;

import android.text.Editable;
import android.text.TextWatcher;

import java.math.BigInteger;

/**
 * The IBAN field holds the 24 digits after "TR": it is filled once all are typed, and a number
 * whose check digits do not match shows the IBAN error.
 */
class IbanTextWatcher implements TextWatcher {
    private static final int DIGITS = 24;
    private final CreateSavedIbanFragment fragment;

    IbanTextWatcher(CreateSavedIbanFragment fragment) {
        this.fragment = fragment;
    }

    /** The mod-97 check of "TR" and the digits. */
    static boolean isValid(String digits) {
        if (!digits.matches("\\d{" + DIGITS + "}")) {
            return false;
        }
        String moved = digits.substring(2) + "2927" + digits.substring(0, 2);
        return new BigInteger(moved).mod(BigInteger.valueOf(97)).intValue() == 1;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(" ", "");
        fragment.ibanFilled = digits.length() == DIGITS && isValid(digits);
        if (digits.length() == DIGITS && !fragment.ibanFilled) {
            fragment.showIbanError();
        } else {
            fragment.clearIbanError();
            fragment.updateButtonsState();
        }
    }
}
