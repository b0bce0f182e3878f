/*
 * Gathers the inputs for a transfer fee calculation: a flow and a transfer type as strings, plus
 * receiver, sender and amount objects. Gson maps each field to the JSON key named in its
 * SerializedName annotation. The class is final, so no other request type can extend it.
 */
package com.sysabex.paycell.data.models.request;

import com.google.gson.annotations.SerializedName;
import com.sysabex.paycell.data.models.common.ReceiverInfo;
import com.sysabex.paycell.data.models.common.SenderInfo;
import com.sysabex.paycell.data.models.common.TransferAmount;

public final class MoneyTransferCalculateFeeRequest extends BaseRequest {

    /**
     * Each SerializedName repeats its field name, so a field can be renamed in Java without
     * changing the JSON key, as long as the annotation is kept.
     */
    @SerializedName("flow")
    private String flow;

    @SerializedName("moneyTransferType")
    private String moneyTransferType;

    /**
     * The receiver, sender and amount setters store the given object by reference, so later
     * changes to that object show in this request.
     */
    @SerializedName("receiverInfo")
    private ReceiverInfo receiverInfo;

    @SerializedName("senderInfo")
    private SenderInfo senderInfo;

    @SerializedName("transferAmount")
    private TransferAmount transferAmount;

    public String getFlow() {
        return this.flow;
    }

    public String getMoneyTransferType() {
        return this.moneyTransferType;
    }

    public ReceiverInfo getReceiverInfo() {
        return this.receiverInfo;
    }

    public SenderInfo getSenderInfo() {
        return this.senderInfo;
    }

    public TransferAmount getTransferAmount() {
        return this.transferAmount;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setMoneyTransferType(String moneyTransferType) {
        this.moneyTransferType = moneyTransferType;
    }

    public void setReceiverInfo(ReceiverInfo receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public void setSenderInfo(SenderInfo senderInfo) {
        this.senderInfo = senderInfo;
    }

    public void setTransferAmount(TransferAmount transferAmount) {
        this.transferAmount = transferAmount;
    }
}
