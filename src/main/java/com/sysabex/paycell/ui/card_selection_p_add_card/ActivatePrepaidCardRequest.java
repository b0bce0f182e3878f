package com.sysabex.paycell.ui.card_selection_p_add_card;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** The delivered card to activate: its number and expiry (MM/YY), and whether it is shared. */
public class ActivatePrepaidCardRequest extends BaseRequest {
    private final String cardNumber;
    private final String expiryDate;
    private final boolean share;

    public ActivatePrepaidCardRequest(String cardNumber, String expiryDate, boolean share) {
        this.cardNumber = cardNumber;
        this.expiryDate = expiryDate;
        this.share = share;
    }
}
