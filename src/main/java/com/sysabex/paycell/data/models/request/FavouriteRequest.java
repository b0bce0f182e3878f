package com.sysabex.paycell.data.models.request;

/**
 * A saved IBAN to add, change (with its record id) or delete (record id only).
 */
public class FavouriteRequest extends BaseRequest {
    private String ibanRecordId;
    private String alias;
    private String iban;
    private String name;
    private String surname;

    public void setIbanRecordId(String ibanRecordId) {
        this.ibanRecordId = ibanRecordId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }
}
