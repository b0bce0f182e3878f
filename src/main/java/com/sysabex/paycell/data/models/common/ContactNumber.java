/*
 * Pairs a phone number with its number type as text; the constructor sets both once, and there are
 * no setters.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class ContactNumber implements Serializable {
    private String number;
    private String numberType;

    public ContactNumber(String number, String numberType) {
        this.number = number;
        this.numberType = numberType;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberType() {
        return numberType;
    }
}
