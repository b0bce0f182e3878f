/*
 * Reply to a digital KYC session request. It carries one payload string, which is null when not
 * filled.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class DigitalKycCreateLanmezoSessionResponse extends BaseResponse implements Serializable {
    private String payload;

    public String getPayload() {
        return payload;
    }
}
