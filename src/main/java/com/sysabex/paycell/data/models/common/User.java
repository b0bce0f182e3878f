/*
 * Holds a user's account data as mutable fields, each with its own getter and setter, and is
 * Serializable so the whole object can be written out or passed along. No setter checks its input,
 * so any String field may be null or empty.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class User implements Serializable {
    private String msisdn;
    private AuthState authState;
    private String accountId;
    private String firstName;
    private String lastName;
    private String tckn;
    /**
     * Stored exactly as given; nothing here masks or unmasks the value.
     */
    private String maskedEmail;
    /**
     * A primitive int, so an operatorId that was never set reads as 0 rather than null.
     */
    private int operatorId;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public AuthState getAuthState() {
        return authState;
    }

    public void setAuthState(AuthState authState) {
        this.authState = authState;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTckn() {
        return tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }

    public void setMaskedEmail(String maskedEmail) {
        this.maskedEmail = maskedEmail;
    }

    public int getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(int operatorId) {
        this.operatorId = operatorId;
    }
}
