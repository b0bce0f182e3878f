/*
 * Adds a forward id string to BaseResponse, read and written through plain accessors.
 */
package com.sysabex.paycell.data.models.response;

public class ForwardMsisdnResponse extends BaseResponse {

    private String forwardId;

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }
}
