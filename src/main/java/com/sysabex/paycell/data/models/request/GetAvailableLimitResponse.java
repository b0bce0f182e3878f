/*
 * A BaseResponse that adds an available limit and a monthly installment amount. Both are kept as
 * strings, so any numeric parsing is left to the caller.
 */
package com.sysabex.paycell.data.models.request;

import com.sysabex.paycell.data.models.response.BaseResponse;
import java.io.Serializable;

public class GetAvailableLimitResponse extends BaseResponse implements Serializable {
    private String availableLimit;
    private String monthlyInstallmentAmount;

    public String getAvailableLimit() {
        return availableLimit;
    }

    public String getMonthlyInstallmentAmount() {
        return monthlyInstallmentAmount;
    }
}
