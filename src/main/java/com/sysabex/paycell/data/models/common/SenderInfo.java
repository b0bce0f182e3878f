/*
 * Holds the sender's payment method id, its only field, with a getter and a setter.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class SenderInfo implements Serializable {
    private String paymentMethodId;

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
