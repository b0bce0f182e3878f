package com.sysabex.paycell;

import com.sysabex.paycell.data.models.response.Category;

import java.util.ArrayList;

/**
 * Data the app loaded once and screens share: the operation categories (kept by AppContext).
 */
public final class AppData {
    private static final AppData INSTANCE = new AppData();

    private AppData() {
    }

    public static AppData getInstance() {
        return INSTANCE;
    }

    public ArrayList<Category> getCategories() {
        return AppContext.getInstance().getCategories();
    }
}
