package com.sysabex.paycell;

import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.data.models.response.GetAppMerchantsResponse;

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

    /** The merchants the server listed for the app. */
    public ArrayList<AppMerchant> getAppMerchants() {
        GetAppMerchantsResponse merchants = AppContext.getInstance().getMarketPlace();
        return merchants != null ? merchants.getAppMerchants() : null;
    }

    public ArrayList<Category> getCategories() {
        return AppContext.getInstance().getCategories();
    }
}
