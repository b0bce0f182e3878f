/*
 * A named group of LoyaltyCatalog items that callers can fill through setters. The id can be set
 * but this class has no getter for it, so nothing here reads it back.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketPlaceCatalogCategory implements Serializable {
    private int id;
    private String categoryName;
    private ArrayList<LoyaltyCatalog> catalogs;

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<LoyaltyCatalog> getCatalogs() {
        return catalogs;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCatalogs(ArrayList<LoyaltyCatalog> catalogs) {
        this.catalogs = catalogs;
    }
}
