package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

/** A place of an address level (city, county, ...) as the server lists it: its code and name. */
public class AddressInfo implements Serializable {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
