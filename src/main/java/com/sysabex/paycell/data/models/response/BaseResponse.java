/*
 * Common base for responses, holding the ResponseHeader that every subclass inherits; it is null
 * until set or filled by deserialization.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    private ResponseHeader responseHeader;

    public ResponseHeader getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(ResponseHeader responseHeader) {
        this.responseHeader = responseHeader;
    }
}
