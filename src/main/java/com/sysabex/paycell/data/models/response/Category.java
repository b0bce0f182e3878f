package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.util.Navigation.ScreenType;

import java.io.Serializable;

public class Category implements Serializable {
    private int id;
    private String name;
    private Logo headerNewLogo;
    private Logo bodyNewLogo;
    /** The page the operation opens, named by the server as a transfer merchant names its flow (null: none the app has). */
    private ScreenType screen;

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

    public ScreenType getScreen() {
        return screen;
    }
}
