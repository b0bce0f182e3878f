/*
 * Holds one string, showContract. It has only a getter, so no method here sets it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class ContractInfo implements Serializable {
    private String showContract;

    public String getShowContract() {
        return showContract;
    }
}
