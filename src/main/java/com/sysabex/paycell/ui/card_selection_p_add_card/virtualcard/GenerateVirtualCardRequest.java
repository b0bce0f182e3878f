package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A virtual card to make under the name, with the card agreement accepted. */
public class GenerateVirtualCardRequest extends BaseRequest {
    private final String cardName;
    private final boolean eulaAccepted;

    public GenerateVirtualCardRequest(String cardName, boolean eulaAccepted) {
        this.cardName = cardName;
        this.eulaAccepted = eulaAccepted;
    }
}
