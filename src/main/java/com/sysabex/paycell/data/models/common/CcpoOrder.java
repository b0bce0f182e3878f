/*
 * Holds one order: a name, its detail lines, the payment method and the corporation. There are
 * only getters, so the fields are assigned by deserialization or reflection.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CcpoOrder implements Serializable {
    private String orderName;
    private ArrayList<CcpoOrderDetail> orderDetails;
    private PaymentMethod paymentMethod;
    private CorporationInfo corporationInfo;

    public String getOrderName() {
        return orderName;
    }

    public ArrayList<CcpoOrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public CorporationInfo getCorporationInfo() {
        return corporationInfo;
    }
}
