/*
 * Exposes an msisdn string through a getter only; nothing in this class assigns it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class GetMsisdnByForwardIdResponse extends BaseResponse implements Serializable {

    private String msisdn;

    public String getMsisdn() {
        return msisdn;
    }
}
