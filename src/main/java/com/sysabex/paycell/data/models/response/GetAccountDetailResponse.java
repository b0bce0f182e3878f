/*
 * Account detail reply with an address and an email, both readable and replaceable through
 * setters. The emailVerified flag has only a getter and stays false unless it is filled from
 * outside these methods.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetAccountDetailResponse extends BaseResponse implements Serializable {
    private String address;
    private String email;
    private boolean emailVerified;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }
}
