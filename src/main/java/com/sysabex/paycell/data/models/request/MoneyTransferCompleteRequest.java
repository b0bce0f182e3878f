package com.sysabex.paycell.data.models.request;

import com.google.gson.annotations.SerializedName;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;

public class MoneyTransferCompleteRequest extends BaseRequest {
    @SerializedName("moneyTransferType")
    private String moneyTransferType;

    @SerializedName("senderInfo")
    private SenderInfo senderInfo;

    @SerializedName("receiverInfo")
    private ReceiverInfo receiverInfo;

    @SerializedName("transferAmount")
    private String transferAmount;

    @SerializedName("transferToken")
    private String transferToken;

    public String getMoneyTransferType() {
        return moneyTransferType;
    }

    public void setMoneyTransferType(String moneyTransferType) {
        this.moneyTransferType = moneyTransferType;
    }

    public SenderInfo getSenderInfo() {
        return senderInfo;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public ReceiverInfo getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(String transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getTransferToken() {
        return transferToken;
    }

    public void setTransferToken(String transferToken) {
        this.transferToken = transferToken;
    }
}
