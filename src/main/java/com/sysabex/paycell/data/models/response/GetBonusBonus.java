/*
 * Bonus amounts held as BigDecimal for exact decimal values, plus an expiry date kept as an
 * unparsed string. All three fields are read-only here and null until filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class GetBonusBonus implements Serializable {
    private BigDecimal remainingAmount;
    private BigDecimal expiryAmount;
    private String expiryDate;

    public BigDecimal getRemainingAmount() {
        return remainingAmount;
    }

    public BigDecimal getExpiryAmount() {
        return expiryAmount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
