package com.sysabex.paycell.ui.allowance_confirm;

import com.sysabex.paycell.data.models.common.ContactUser;

import java.io.Serializable;

/** What the confirm page of a money request shows: the contact asked, the message and the amount. */
public class AllowanceConfirmModel implements Serializable {
    private final ContactUser contactUser;
    private final String message;
    private final String amount;

    public AllowanceConfirmModel(ContactUser contactUser, String message, String amount) {
        this.contactUser = contactUser;
        this.message = message;
        this.amount = amount;
    }

    public ContactUser getContactUser() {
        return contactUser;
    }

    public String getMessage() {
        return message;
    }

    public String getAmount() {
        return amount;
    }
}
