/*
 * Gives a contact's initials by handing its first and last name to AmountFormatter.getInitials.
 */
package com.sysabex.paycell.util.contacts.avatar;

import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.util.AmountFormatter;

/** A contact's initials for its round picture. */
public final class ContactInitials {
    private ContactInitials() {
    }

    /**
     * A null contact throws NullPointerException.
     */
    public static String getInitials(Contact contact) {
        return AmountFormatter.getInitials(contact.getFirstName(), contact.getLastName());
    }
}
