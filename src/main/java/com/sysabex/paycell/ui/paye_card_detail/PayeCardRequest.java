/*
 * Request body naming one payment method by id, sent by the detail presenter's getPayeCard call.
 */
package com.sysabex.paycell.ui.paye_card_detail;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** One of the user's Paye cards. */
public class PayeCardRequest extends BaseRequest {
    private final String paymentMethodId;

    public PayeCardRequest(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }
}
