package com.sysabex.paycell.ui.generic_page.generic_amount_input;

import java.io.Serializable;

/** The amount page's answer: the confirmed amount in kuruş, or none when the user went back. */
public class AmountResult implements Serializable {
    private final boolean success;
    private final String amount;

    public AmountResult(boolean success, String amount) {
        this.success = success;
        this.amount = amount;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getAmount() {
        return amount;
    }
}
