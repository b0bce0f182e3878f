/*
 * Adds only a merchant id to BaseRequest; as a primitive long it reads 0 until setAppMerchantId is
 * called.
 */
package com.sysabex.paycell.data.models.request;

import java.io.Serializable;

public class GetMarketOverviewRequest extends BaseRequest implements Serializable {

    private long appMerchantId;


    public long getAppMerchantId() {
        return this.appMerchantId;
    }

    public void setAppMerchantId(long appMerchantId) {
        this.appMerchantId = appMerchantId;
    }
}
