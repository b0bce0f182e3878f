package com.sysabex.paycell.ui.manage_account.add_card;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A card to check before it is added; with a holder and the agreement it is the card to add. */
public class CheckCardRequest extends BaseRequest {
    private final String cardNumber;
    private final String expireMonth;
    private final String expireYear;
    public String cardHolderName;
    public String eulaId;
    public String orderId;
    public String tckn;

    public CheckCardRequest(String cardNumber, String expireMonth, String expireYear) {
        this.cardNumber = cardNumber;
        this.expireMonth = expireMonth;
        this.expireYear = expireYear;
    }
}
