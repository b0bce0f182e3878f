/*
 * Holds one phone string and one email string, both final and set only by the constructor; nothing
 * here rejects null.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

/** One number of a contact. */
public class ContactPhone implements Serializable {
    private final String phone;
    private final String email;

    public ContactPhone(String phone, String email) {
        this.phone = phone;
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
