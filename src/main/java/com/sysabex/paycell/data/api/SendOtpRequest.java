package com.sysabex.paycell.data.api;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** Asks the server to text a one-time code to the msisdn. */
public class SendOtpRequest extends BaseRequest {
    private final String msisdn;

    public SendOtpRequest(String msisdn) {
        this.msisdn = msisdn;
    }
}
