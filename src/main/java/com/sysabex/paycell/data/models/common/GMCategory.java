/*
 * A read-only category with an int id, a name and a list of GMCategoryLogo images;
 * getCategoryLogos returns the stored list itself.
 */
package com.sysabex.paycell.data.models.common;

import java.io.Serializable;
import java.util.ArrayList;

public class GMCategory implements Serializable {
    private int categoryId;
    private String categoryName;
    private ArrayList<GMCategoryLogo> categoryLogos;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public ArrayList<GMCategoryLogo> getCategoryLogos() {
        return categoryLogos;
    }
}
