/*
 * Holds a transaction id and a date-time, both as strings supplied by the caller. Nothing here
 * generates, formats or validates them, so the caller decides each id's format and uniqueness.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class TransactionInfo implements Serializable {
    private String transactionId;
    private String transactionDateTime;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }
}
