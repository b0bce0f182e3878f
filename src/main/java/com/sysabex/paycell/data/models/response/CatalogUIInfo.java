/*
 * Holds a single read-only description string, which is null until deserialization fills it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class CatalogUIInfo implements Serializable {
    private String description;

    public String getDescription() {
        return description;
    }
}
