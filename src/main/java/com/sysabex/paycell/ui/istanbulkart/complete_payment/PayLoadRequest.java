package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Pays an ordered transit card load with one of the user's cards. */
public class PayLoadRequest extends BaseRequest {
    final String orderId;
    final String paymentMethodId;
    final boolean agreementAccepted;

    PayLoadRequest(String orderId, String paymentMethodId, boolean agreementAccepted) {
        this.orderId = orderId;
        this.paymentMethodId = paymentMethodId;
        this.agreementAccepted = agreementAccepted;
    }
}
