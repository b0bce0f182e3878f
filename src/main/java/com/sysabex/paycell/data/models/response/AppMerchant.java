/*
 * Read-only description of a merchant: id, name, description, cpgwCorpCode, an active logo, all
 * logos, its category ids and a map of its urls. There are no setters, so values come from
 * deserialization. The lists and the map are returned as held, so a caller that changes them
 * changes this object.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class AppMerchant implements Serializable {
    private int id;
    private String name;
    private String description;
    private String cpgwCorpCode;
    private Logo activeLogo;
    /**
     * activeLogo is held apart from this list; nothing here ensures that it is one of its entries.
     */
    private ArrayList<Logo> logos;
    private ArrayList<Integer> categoryIdList;
    /** The merchant's pages by kind (BASE, BASE_PATH, DEEPLINK). */
    private java.util.Map<String, String> urls;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCpgwCorpCode() {
        return cpgwCorpCode;
    }

    public Logo getActiveLogo() {
        return activeLogo;
    }

    public ArrayList<Logo> getLogos() {
        return logos;
    }

    public java.util.Map<String, String> getUrls() {
        return urls;
    }

    public ArrayList<Integer> getCategoryIdList() {
        return categoryIdList;
    }
}
