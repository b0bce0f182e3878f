/*
 * Holds the result of a fee calculation: the transaction amount, fee and transfer amount as
 * TransferAmount objects, plus a transfer token and a verification method string. Gson maps each
 * field from the JSON key in its SerializedName. Unlike the other responses here, it extends
 * BaseResponseWithType rather than BaseResponse.
 */
package com.sysabex.paycell.data.models.response;

import com.google.gson.annotations.SerializedName;
import com.sysabex.paycell.data.models.common.TransferAmount;

import java.io.Serializable;

public class MoneyTransferCalculateFeeResponse extends BaseResponseWithType implements Serializable {

    /**
     * All three amounts use TransferAmount, the same type the fee request sends as transferAmount,
     * so the two sides share one amount shape.
     */
    @SerializedName("transactionAmount")
    private TransferAmount transactionAmount;

    @SerializedName("transactionFee")
    private TransferAmount transactionFee;

    @SerializedName("transferAmount")
    private TransferAmount transferAmount;

    /**
     * A plain string passed through unchanged; this class neither checks nor parses it.
     */
    @SerializedName("transferToken")
    private String transferToken;

    @SerializedName("verificationMethod")
    private String verificationMethod;

    public TransferAmount getTransactionAmount() {
        return this.transactionAmount;
    }

    public TransferAmount getTransactionFee() {
        return this.transactionFee;
    }

    public TransferAmount getTransferAmount() {
        return this.transferAmount;
    }

    public String getTransferToken() {
        return transferToken;
    }

    public String getVerificationMethod() {
        return this.verificationMethod;
    }

    public void setTransactionAmount(TransferAmount transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionFee(TransferAmount transactionFee) {
        this.transactionFee = transactionFee;
    }

    public void setTransferAmount(TransferAmount transferAmount) {
        this.transferAmount = transferAmount;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }

    public void setVerificationMethod(String verificationMethod) {
        this.verificationMethod = verificationMethod;
    }
}
