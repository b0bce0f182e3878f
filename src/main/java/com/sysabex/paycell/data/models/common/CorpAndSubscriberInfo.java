/*
 * A read-only view of a corporation's merchant id, name, currency and subscriber number key/value
 * pair; with no setters, the fields come from deserialization or reflection.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class CorpAndSubscriberInfo implements Serializable {
    private long appMerchantId;
    private String corpName;
    private String currency;
    private SubscriberNo subscriberNo;

    public long getAppMerchantId() {
        return appMerchantId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCurrency() {
        return currency;
    }

    public SubscriberNo getSubscriberNo() {
        return subscriberNo;
    }
}
