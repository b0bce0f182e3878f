package com.sysabex.paycell;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the process-wide instance and builds the AppComponent kept by AppContext.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        instance = this;
        AppContext.setAppComponent(DaggerAppComponent.builder().application(this).build());
        super.onCreate();
    }
}
