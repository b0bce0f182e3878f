package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

public class Category implements Serializable {
    private int id;
    private String name;
    private Logo headerNewLogo;
    private Logo bodyNewLogo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Logo getHeaderNewLogo() {
        return headerNewLogo;
    }

    public Logo getBodyNewLogo() {
        return bodyNewLogo;
    }
}
