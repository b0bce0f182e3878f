package com.sysabex.paycell.data.api;

import com.sysabex.paycell.data.models.response.BaseResponse;

/** The sent code's reference and how long it stays valid, in milliseconds. */
public class SendOtpResponse extends BaseResponse {
    private String referenceCode;
    private long timeout;

    public String getReferenceCode() {
        return referenceCode;
    }

    public long getTimeout() {
        return timeout;
    }
}
