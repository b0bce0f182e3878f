/*
 * Fee quote for a money transfer: a token, a fee and an amount, all strings and read-only here.
 * Callers must parse the fee and amount before doing any arithmetic.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class MoneyTransferFeeResponse extends BaseResponse implements Serializable {
    /** Repeated by the complete call that this quote allows. */
    private String transferToken;
    /**
     * The fee and amount are kept as received text, with no number format enforced here.
     */
    private String transferFee;
    private String transferAmount;

    public String getTransferToken() {
        return transferToken;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public String getTransferAmount() {
        return transferAmount;
    }
}
