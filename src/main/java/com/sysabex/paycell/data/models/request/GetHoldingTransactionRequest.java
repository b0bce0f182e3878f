/*
 * Adds a code and a tckn string to BaseRequest; both are null until set and are returned unchanged
 * by their getters.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetHoldingTransactionRequest extends BaseRequest implements Serializable {

    private String code;
    private String tckn;


    public String getCode() {
        return this.code;
    }

    public String getTckn() {
        return tckn;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTckn (String tckn) {
        this.tckn = tckn;
    }
}
