/*
 * A read-only holding with code, name and image URL, and with balance, amount and percentage held
 * as text.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class Holding implements Serializable {
    private String code;
    private String name;
    private String imageUrl;
    private String balance;
    private String amount;
    private String percentage;
    /**
     * A boxed Boolean, so it is null when absent; unboxing that null into a boolean throws
     * NullPointerException.
     */
    private Boolean profit;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }

    public String getPercentage() {
        return percentage;
    }

    public Boolean getProfit() {
        return profit;
    }
}
