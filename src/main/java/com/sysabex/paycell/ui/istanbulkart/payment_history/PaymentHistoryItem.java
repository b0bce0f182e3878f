/*
 * Holds one payment-history entry: four text fields and an integer state, read through getters.
 * There are no setters or constructor arguments, so the values arrive by filling the fields
 * directly, as deserialization does.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import java.io.Serializable;

/** One balance load of a transit card: state 1 done, 2 waiting, 3 declined. */
public class PaymentHistoryItem implements Serializable {
    private String name;
    private String date;
    private String value;
    private String currency;
    private int state;

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    public int getState() {
        return state;
    }
}
