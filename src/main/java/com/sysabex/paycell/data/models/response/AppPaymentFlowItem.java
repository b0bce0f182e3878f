/*
 * One item of a payment flow: type, amount, currency, rid, tid, label, label detail, value and an
 * isAmount flag. Only label and labelDetail have setters, so callers can relabel an item after it
 * arrives while every other field stays as received.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class AppPaymentFlowItem implements Serializable {
    private String type;
    private String amount;
    private String currency;
    private String rid;
    private String tid;
    private String label;
    private String labelDetail;
    private String value;
    /**
     * Read through isAmount(); as a primitive it defaults to false when absent from the data.
     */
    private boolean isAmount;

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getRid() {
        return rid;
    }

    public String getTid() {
        return tid;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * labelDetail has a setter but no getter in this class.
     */
    public void setLabelDetail(String labelDetail) {
        this.labelDetail = labelDetail;
    }

    public String getValue() {
        return value;
    }

    public boolean isAmount() {
        return isAmount;
    }
}
