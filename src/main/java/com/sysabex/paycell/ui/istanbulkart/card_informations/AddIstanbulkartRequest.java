package com.sysabex.paycell.ui.istanbulkart.card_informations;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A transit card to add to the user's cards. */
public class AddIstanbulkartRequest extends BaseRequest {
    private final String cardNumber;

    public AddIstanbulkartRequest(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
