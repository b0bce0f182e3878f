/*
 * A read-only product with a category id, name, price, currency, period type and logo list.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class GMProduct implements Serializable {
    private int categoryId;
    private String productName;
    /**
     * Price is text, not a number, so any sum or comparison needs the caller to parse it;
     * categoryId is 0 when absent.
     */
    private String price;
    private String currency;
    private String periodType;
    private ArrayList<GMProductLogo> productLogos;

    public int getCategoryId() {
        return categoryId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPeriodType() {
        return periodType;
    }

    public ArrayList<GMProductLogo> getProductLogos() {
        return productLogos;
    }
}
