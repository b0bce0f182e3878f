/*
 * Holds a card bonus amount, currency and expiry date, all as text with plain getters and setters.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class PaycellCardBonus implements Serializable {
    private String amount;
    private String currency;
    /**
     * The expiry is kept as an unparsed string, so any date comparison needs the caller to parse
     * it.
     */
    private String expireDate;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }
}
