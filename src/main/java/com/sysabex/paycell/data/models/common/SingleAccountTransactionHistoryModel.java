/*
 * A read-only row for one account transaction: type, date, description, amount, amount type,
 * receiver, logo URL and bonus points, all as strings.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class SingleAccountTransactionHistoryModel implements Serializable {
    private String transactionType;
    private String transactionDate;
    private String transactionDescription;
    /**
     * The amount, date and points are all text, so sorting or summing rows needs the caller to
     * parse them first.
     */
    private String transactionAmount;
    private String transactionAmountType;
    private String receiverName;
    private String logoUrl;
    private String loyaltyBonusPoints;

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public String getTransactionDescription() {
        return transactionDescription;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionAmountType() {
        return transactionAmountType;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLoyaltyBonusPoints() {
        return loyaltyBonusPoints;
    }
}
