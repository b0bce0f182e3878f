package com.sysabex.paycell;

import com.sysabex.paycell.data.models.response.Category;

import java.util.ArrayList;

/**
 * Data the app loaded once and screens share: the operation categories.
 */
public final class AppData {
    private static final AppData INSTANCE = new AppData();
    private ArrayList<Category> categories = new ArrayList<>();

    private AppData() {
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<Category> categories) {
        this.categories = categories != null ? categories : new ArrayList<>();
    }
}
