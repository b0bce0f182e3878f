/*
 * Adds a merchant id and a filter string to BaseRequest.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetHoldingsRequest extends BaseRequest implements Serializable {

    /**
     * A primitive long, so it reads 0 rather than null when never set, and the request cannot tell
     * an unset id from an id of 0.
     */
    private long appMerchantId;
    private String filter;


    public long getAppMerchantId() {
        return this.appMerchantId;
    }

    public String getFilter() {
        return this.filter;
    }

    public void setAppMerchantId(long appMerchantId) {
        this.appMerchantId = appMerchantId;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
}
