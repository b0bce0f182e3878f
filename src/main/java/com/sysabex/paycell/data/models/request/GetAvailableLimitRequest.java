package com.sysabex.paycell.data.models.request;

/**
 * Adds one string, tckn, to BaseRequest; it stays null until setTckn is called.
 */
public class GetAvailableLimitRequest extends BaseRequest {
    private String tckn;

    public String getTckn() {
        return tckn;
    }

    public void setTckn(String tckn) {
        this.tckn = tckn;
    }
}
