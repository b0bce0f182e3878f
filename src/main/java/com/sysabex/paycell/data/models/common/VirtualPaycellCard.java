/*
 * Holds a card's number, CVV and expiry month and year as strings, with getters only and no
 * setters or constructor. The values can therefore be filled only by something that writes fields
 * directly, such as deserialization.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class VirtualPaycellCard implements Serializable {
    private String cardNumber;
    private String cvv;
    /**
     * Month and year are kept as separate strings; nothing here checks their format or range.
     */
    private String expireMonth;
    private String expireYear;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getExpireMonth() {
        return expireMonth;
    }

    public String getExpireYear() {
        return expireYear;
    }
}
