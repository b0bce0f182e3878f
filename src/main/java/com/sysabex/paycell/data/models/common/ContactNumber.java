package com.sysabex.paycell.data.models.common;

import java.io.Serializable;

public class ContactNumber implements Serializable {
    private String number;
    private String numberType;

    public String getNumber() {
        return number;
    }

    public String getNumberType() {
        return numberType;
    }
}
