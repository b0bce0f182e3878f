package com.sysabex.paycell.data.models.request;

/** An allowance card for a contact, under the name the user gives it. */
public class CreateAllowanceCardRequest extends BaseRequest {
    private final String msisdn;
    private final String alias;

    public CreateAllowanceCardRequest(String msisdn, String alias) {
        this.msisdn = msisdn;
        this.alias = alias;
    }
}
