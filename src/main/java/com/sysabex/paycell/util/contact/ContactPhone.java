package com.sysabex.paycell.util.contact;

/** One phone number of a contact, as written and in its international form. */
public class ContactPhone {
    private final String number;
    private final String normalizedNumber;

    public ContactPhone(String number, String normalizedNumber) {
        this.number = number;
        this.normalizedNumber = normalizedNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getNormalizedNumber() {
        return normalizedNumber;
    }
}
