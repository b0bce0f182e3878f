/*
 * One approval option: a name string and its display text, both read-only here.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class OilPaymentApprovalMethod implements Serializable {
    private String name;
    private String displayText;

    public String getName() {
        return name;
    }

    public String getDisplayText() {
        return displayText;
    }
}
