/*
 * Names a receiver by msisdn, IBAN and payment method id, each settable alone; nothing here
 * requires exactly one of them to be filled.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {
    private String msisdn;
    private String iban;
    private String paymentMethodId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
