/*
 * Pairs an ordered list of AppPaymentFlowItem entries with a payment page instruction string. Both
 * are read-only, and the list is returned as held, or null when absent.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AppPaymentFlow implements Serializable {
    private ArrayList<AppPaymentFlowItem> appPaymentFlowItems;
    private String paymentPageInstruction;

    public ArrayList<AppPaymentFlowItem> getAppPaymentFlowItems() {
        return appPaymentFlowItems;
    }

    public String getPaymentPageInstruction() {
        return paymentPageInstruction;
    }
}
