package com.sysabex.paycell;

/**
 * Process-wide session store: the app's Dagger component and what the server told the app.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static AppComponent appComponent;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    static void setAppComponent(AppComponent component) {
        appComponent = component;
    }
}
