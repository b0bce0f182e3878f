/*
 * Pairs an amount with its currency, both as text with getters and setters; nothing here parses or
 * checks them.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class TransferAmount implements Serializable {
    private String amount;
    private String currency;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
