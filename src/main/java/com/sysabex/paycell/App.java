package com.sysabex.paycell;

import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.FacebookSdk;
import com.lanmezo.universal.Analytics;
import com.obsalio.Obsalio;
import com.sysabex.paycell.managers.KYCManager;

/**
 * The application: holds the process-wide instance, builds the AppComponent kept by AppContext,
 * then lets KYCManager configure the capture SDK, watches whether the app is in front, and starts
 * the push SDK.
 */
public class App extends KYCManager {
    private static App instance;
    private final ProcessStateObserver processStateObserver = new ProcessStateObserver();

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        // KYCManager.onCreate reads getContext(), so the instance is set first.
        instance = this;
        AppContext.setAppComponent(DaggerAppComponent.builder().application(this).build());
        super.onCreate();
        processStateObserver.setStarted(true);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(processStateObserver);
        Obsalio.init(this);
        // Screens read the Facebook SDK's application context; the identity check's video call
        // registers on the call SDK's bus.
        FacebookSdk.sdkInitialize(this);
        Analytics.init(this);
    }

    /** True while the app is in front (since the process last came to the foreground). */
    public boolean isAppVisible() {
        return "foreground".equals(processStateObserver.getStateLiveData().getValue());
    }
}
