/*
 * Holds a bill record's company code, name, two subscriber numbers and a notification flag, and
 * orders records by name.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class RegisteredInvoiceModel implements Comparable<RegisteredInvoiceModel>, Serializable {
    private long corpCode;
    private String recordName;
    private String subscriberNo1;
    private String subscriberNo2;
    private boolean notification;

    /** A bill not saved yet: the company and the subscriber number the user gave. */
    public static RegisteredInvoiceModel of(long corpCode, String subscriberNo1) {
        // Leaves recordName and subscriberNo2 null and notification false.
        RegisteredInvoiceModel invoice = new RegisteredInvoiceModel();
        invoice.corpCode = corpCode;
        invoice.subscriberNo1 = subscriberNo1;
        return invoice;
    }

    public long getCorpCode() {
        return corpCode;
    }

    public String getRecordName() {
        return recordName;
    }

    public String getSubscriberNo1() {
        return subscriberNo1;
    }

    public String getSubscriberNo2() {
        return subscriberNo2;
    }

    public boolean getNotification() {
        return notification;
    }

    @Override
    public int compareTo(RegisteredInvoiceModel other) {
        // Compares by name, ignoring case. A null name compares as the text "null", so it sorts
        // after "Mobile" and before "Phone".
        return String.valueOf(recordName).compareToIgnoreCase(String.valueOf(other.recordName));
    }
}
