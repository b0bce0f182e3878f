package com.sysabex.paycell.data;

import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.response.GetAccountResponse;

/**
 * The signed-in user as the server knows them: the msisdn the calls are made for, the user from
 * the init answer and the account (customer) details.
 */
public class Session {
    private String msisdn;
    private User user;
    private GetAccountResponse customer;

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        if (user != null && user.getMsisdn() != null) {
            msisdn = user.getMsisdn();
        }
    }

    public GetAccountResponse getCustomer() {
        return customer;
    }

    public void setCustomer(GetAccountResponse customer) {
        this.customer = customer;
    }
}
