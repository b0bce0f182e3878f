/*
 * Holds an invoice amount and its commission amount, both as unparsed text, through getters only.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class InvoiceInfo implements Serializable {
    private String invoiceAmount;
    private String commissionAmount;

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }
}
