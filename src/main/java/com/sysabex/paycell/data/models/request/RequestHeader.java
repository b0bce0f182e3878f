/*
 * Wraps the TransactionInfo that BaseRequest carries as its header; the info stays null until
 * setTransactionInfo is called.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class RequestHeader implements Serializable {
    private TransactionInfo transactionInfo;

    public TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(TransactionInfo transactionInfo) {
        this.transactionInfo = transactionInfo;
    }
}
