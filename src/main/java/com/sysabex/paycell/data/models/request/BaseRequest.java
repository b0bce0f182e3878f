/*
 * Common base for requests, holding the RequestHeader that subclasses inherit; it stays null until
 * setRequestHeader is called.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class BaseRequest implements Serializable {
    private RequestHeader requestHeader;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
