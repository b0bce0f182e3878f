package com.sysabex.paycell.data.models.request;

import com.google.gson.annotations.SerializedName;

public class MoneyTransferCompleteRequest extends MoneyTransferFeeRequest {
    @SerializedName("transferToken")
    private String transferToken;

    public String getTransferToken() {
        return transferToken;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }
}
