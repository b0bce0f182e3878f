/*
 * A read-only key and value pair of strings, with getters only.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class SubscriberNo implements Serializable {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
