package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Money from one of the user's cards onto the Paycell account. */
public class TopUpRequest extends BaseRequest {
    final String paymentMethodId;
    /** In kuruş. */
    final String amount;

    TopUpRequest(String paymentMethodId, String amount) {
        this.paymentMethodId = paymentMethodId;
        this.amount = amount;
    }
}
