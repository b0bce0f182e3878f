package com.sysabex.paycell.ui.credit_card_settings.card_alias;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A new name for one of the user's payment methods, with the card agreement's consent. */
public class UpdateCardAliasRequest extends BaseRequest {
    private final String paymentMethodId;
    private final String alias;
    private final boolean eulaAccepted;

    public UpdateCardAliasRequest(String paymentMethodId, String alias, boolean eulaAccepted) {
        this.paymentMethodId = paymentMethodId;
        this.alias = alias;
        this.eulaAccepted = eulaAccepted;
    }
}
