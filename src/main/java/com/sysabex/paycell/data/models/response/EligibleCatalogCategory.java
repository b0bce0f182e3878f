/*
 * Wraps a list of LoyaltyCatalog items. The getter returns the stored list itself, which is null
 * when nothing filled it.
 */
package com.sysabex.paycell.data.models.response;

import java.io.Serializable;
import java.util.ArrayList;

public class EligibleCatalogCategory implements Serializable {
    private ArrayList<LoyaltyCatalog> catalogs;

    public ArrayList<LoyaltyCatalog> getCatalogs() {
        return catalogs;
    }
}
