/*
 * Face registration status reply extending BaseResponseWithType with three strings. Only
 * fastCheckout has a setter, so a screen can update it in place while the status and the default
 * payment method type stay as received.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetRegisterFaceStatusResponse extends BaseResponseWithType implements Serializable {
    private String status;
    private String fastCheckout;
    private String defaultPaymentMethodType;

    public String getStatus() {
        return status;
    }

    public String getFastCheckout() {
        return fastCheckout;
    }

    public void setFastCheckout(String fastCheckout) {
        this.fastCheckout = fastCheckout;
    }

    public String getDefaultPaymentMethodType() {
        return defaultPaymentMethodType;
    }
}
