/*
 * A BaseResponse that adds a BigDecimal activation amount plus a description and a UI label.
 * BigDecimal keeps decimal amounts exact, with no floating-point rounding.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.math.BigDecimal;

public class ActivateBenefitResponse extends BaseResponse implements Serializable {
    private BigDecimal activationAmount;
    private String description;
    private String uiLabel;

    public BigDecimal getActivationAmount() {
        return activationAmount;
    }

    public String getDescription() {
        return description;
    }

    public String getUiLabel() {
        return uiLabel;
    }
}
