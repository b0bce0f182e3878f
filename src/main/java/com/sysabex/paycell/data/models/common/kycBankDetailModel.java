/*
 * Read-only bank account details: account name, logo reference, description and IBAN. With getters
 * only, the fields are filled by deserialization, and any unfilled field reads as null.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class kycBankDetailModel implements Serializable {
    private String accountName;
    private String bankLogo;
    private String description;
    private String iban;

    public String getAccountName() {
        return accountName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public String getDescription() {
        return description;
    }

    public String getIban() {
        return iban;
    }
}
