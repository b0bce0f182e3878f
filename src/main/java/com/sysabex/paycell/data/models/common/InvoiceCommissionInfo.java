/*
 * Holds one commission amount as text, exposed through a getter only.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class InvoiceCommissionInfo implements Serializable {
    private String commissionAmount;

    public String getCommissionAmount() {
        return commissionAmount;
    }
}
