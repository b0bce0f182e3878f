package com.sysabex.paycell.util.contact.initials;

import android.text.TextUtils;

import com.sysabex.paycell.util.contact.Contact;

import java.util.Locale;

/** The letters a contact without a photo shows: the first letters of its first and last names. */
public final class ContactInitialsHelper {
    private ContactInitialsHelper() {
    }

    public static String getInitials(Contact contact) {
        StringBuilder initials = new StringBuilder();
        for (String name : new String[]{contact.getFirstName(), contact.getLastName()}) {
            if (!TextUtils.isEmpty(name)) {
                initials.append(name.charAt(0));
            }
        }
        return initials.toString().toUpperCase(new Locale("tr", "TR"));
    }
}
