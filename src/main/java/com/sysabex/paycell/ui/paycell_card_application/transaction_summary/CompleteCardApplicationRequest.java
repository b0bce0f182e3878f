package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Pays the card application's fee with a card and sends the card to an address. */
public class CompleteCardApplicationRequest extends BaseRequest {
    final String paymentMethodId;
    final String addressId;
    final boolean eulaAccepted;

    CompleteCardApplicationRequest(String paymentMethodId, String addressId, boolean eulaAccepted) {
        this.paymentMethodId = paymentMethodId;
        this.addressId = addressId;
        this.eulaAccepted = eulaAccepted;
    }
}
