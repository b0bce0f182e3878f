/*
 * Holds one order number of a CcpoOrder, readable only through its getter.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class CcpoOrderDetail implements Serializable {
    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
