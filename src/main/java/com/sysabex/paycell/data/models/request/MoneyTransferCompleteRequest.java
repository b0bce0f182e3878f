/*
 * Extends the fee request with the fields that finish a transfer: a transfer token, a description
 * and a password. Gson writes each under its @SerializedName key, and the inherited header and
 * transfer fields go out in the same body.
 */
package com.sysabex.paycell.data.models.request;

import com.google.gson.annotations.SerializedName;

public class MoneyTransferCompleteRequest extends MoneyTransferFeeRequest {
    @SerializedName("transferToken")
    private String transferToken;
    @SerializedName("description")
    private String description;
    /**
     * Has a setter but no getter; it travels only in the serialized body.
     */
    @SerializedName("password")
    private String password;

    public String getTransferToken() {
        return transferToken;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
