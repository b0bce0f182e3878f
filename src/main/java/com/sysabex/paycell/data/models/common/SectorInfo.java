/*
 * Wraps one sector string, readable through its getter only.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class SectorInfo implements Serializable {
    private String sector;

    public String getSector() {
        return sector;
    }
}
