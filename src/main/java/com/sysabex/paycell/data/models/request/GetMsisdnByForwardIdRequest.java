/*
 * Holds a forward id that can be written but has no getter in this class.
 */
package com.sysabex.paycell.data.models.request;

public class GetMsisdnByForwardIdRequest extends BaseRequest {

    private String forwardId;

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }
}
