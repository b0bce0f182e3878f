/*
 * Holds the registered invoices and splits them by corporation code through fetch.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.RegisteredInvoiceModel;
import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceListResponse extends BaseResponse implements Serializable {
    private ArrayList<RegisteredInvoiceModel> registeredInvoice;

    public ArrayList<RegisteredInvoiceModel> getRegisteredInvoice() {
        return registeredInvoice;
    }

    public void setRegisteredInvoice(ArrayList<RegisteredInvoiceModel> registeredInvoice) {
        this.registeredInvoice = registeredInvoice;
    }

    /**
     * Returns a new list of the invoices whose corpCode equals corpCode when sameCorp is true, or
     * differs from it when sameCorp is false. Comparing the equality test against sameCorp covers
     * both cases in one condition. For codes [5, 7, 5], fetch(5, true) gives the two entries with
     * 5 and fetch(5, false) gives the entry with 7, in stored order. A null list yields an empty
     * list, and the entries are the same objects, not copies.
     */
    public ArrayList<RegisteredInvoiceModel> fetch(int corpCode, boolean sameCorp) {
        ArrayList<RegisteredInvoiceModel> result = new ArrayList<>();
        if (registeredInvoice != null) {
            for (RegisteredInvoiceModel invoice : registeredInvoice) {
                if ((invoice.getCorpCode() == corpCode) == sameCorp) {
                    result.add(invoice);
                }
            }
        }
        return result;
    }
}
