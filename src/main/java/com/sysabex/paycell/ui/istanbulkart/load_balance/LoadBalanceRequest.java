package com.sysabex.paycell.ui.istanbulkart.load_balance;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A load of the amount (in liras) onto the transit card; without an amount, the load options. */
public class LoadBalanceRequest extends BaseRequest {
    private final String cardNumber;
    private final Double amount;

    public LoadBalanceRequest(String cardNumber, Double amount) {
        this.cardNumber = cardNumber;
        this.amount = amount;
    }
}
