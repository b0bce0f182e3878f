package com.sysabex.paycell.ui.money_transfers.iban.flow.models;

import java.io.Serializable;

/**
 * Who an IBAN transfer went to, and whether that IBAN is already among the saved ones.
 */
public class ReceiverDetail implements Serializable {
    private final String name;
    private final String surname;
    private final String iban;
    private final boolean saved;

    public ReceiverDetail(String name, String surname, String iban, boolean saved) {
        this.name = name;
        this.surname = surname;
        this.iban = iban;
        this.saved = saved;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getIban() {
        return iban;
    }

    public boolean isSaved() {
        return saved;
    }
}
