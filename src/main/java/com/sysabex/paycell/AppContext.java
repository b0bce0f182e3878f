package com.sysabex.paycell;

import com.sysabex.paycell.data.Session;
import com.sysabex.paycell.data.models.common.User;
import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.data.models.response.GetAccountResponse;
import com.sysabex.paycell.data.models.response.InitResponse;
import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.ArrayList;

/**
 * Process-wide session store: the app's Dagger component and what the server told the app.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static AppComponent appComponent;
    private ScreenType currentScreen;
    private InitResponse config;
    private ArrayList<AppMerchant> merchants = new ArrayList<>();
    private String corporationName;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    static void setAppComponent(AppComponent component) {
        appComponent = component;
    }

    public static Session getSession() {
        return appComponent.getSession();
    }

    public ScreenType getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(ScreenType screenType) {
        currentScreen = screenType;
    }

    /** The server's init answer: texts, flags, settings and the user. */
    public InitResponse getConfig() {
        return config;
    }

    public void setConfig(InitResponse config) {
        this.config = config;
        getSession().setUser(config != null ? config.getUser() : null);
    }

    public User getUser() {
        return getSession().getUser();
    }

    public GetAccountResponse getAccount() {
        return getSession().getCustomer();
    }

    public void setAccount(GetAccountResponse account) {
        getSession().setCustomer(account);
    }

    /** The merchants the server last listed (the kinds of money transfer). */
    /** The corporation whose bill is being paid. */
    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setMerchants(ArrayList<AppMerchant> merchants) {
        this.merchants = merchants;
    }

    public AppMerchant getMerchantById(int id) {
        for (AppMerchant merchant : merchants) {
            if (merchant.getId() == id) {
                return merchant;
            }
        }
        return null;
    }
}
