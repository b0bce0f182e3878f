package com.sysabex.paycell.ui.paye_card_add;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A Paye card with its transit card, the agreement and the two optional permissions. */
public class AddPayeCardRequest extends BaseRequest {
    final String cardNumber;
    final String istCardNumber;
    final boolean eulaAccepted;
    final boolean permissionKvkk;
    final boolean permissionEtk;

    AddPayeCardRequest(String cardNumber, String istCardNumber, boolean eulaAccepted, boolean permissionKvkk, boolean permissionEtk) {
        this.cardNumber = cardNumber;
        this.istCardNumber = istCardNumber;
        this.eulaAccepted = eulaAccepted;
        this.permissionKvkk = permissionKvkk;
        this.permissionEtk = permissionEtk;
    }
}
