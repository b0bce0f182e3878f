package com.sysabex.paycell;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * Process-wide session store: the app's Dagger component and what the server told the app.
 */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private static AppComponent appComponent;
    private ScreenType currentScreen;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    static void setAppComponent(AppComponent component) {
        appComponent = component;
    }

    public ScreenType getCurrentScreen() {
        return currentScreen;
    }

    public void setCurrentScreen(ScreenType screenType) {
        currentScreen = screenType;
    }
}
