package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

/** A saved delivery address of the user, as the server keeps it. */
public class Address implements Serializable {
    private String addressId;
    private String alias;
    private String description;

    public String getAddressId() {
        return addressId;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }
}
