package com.obsalio;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import javax.inject.Inject;
import javax.inject.Singleton;

/** The SDK's settings and registration state, kept in Storage. */
@Singleton
class StateManager {
    static final String SECONDARY_APP_NAME = "obsalio";
    private final Context context;
    private final Storage storage;

    @Inject
    StateManager(Context context, Storage storage, Gson gson) {
        this.context = context;
        this.storage = storage;
    }

    /** The Firebase app the SDK's own sender uses, when the app has set one up under "obsalio". */
    FirebaseApp getSecondaryFirebaseApp() {
        for (FirebaseApp app : FirebaseApp.getApps(context)) {
            if (SECONDARY_APP_NAME.equals(app.getName())) {
                return app;
            }
        }
        return null;
    }

    String getPushSenderId() {
        FirebaseApp app = getSecondaryFirebaseApp();
        if (app == null && !FirebaseApp.getApps(context).isEmpty()) {
            app = FirebaseApp.getInstance();
        }
        return app != null ? app.getOptions().getGcmSenderId() : storage.getString("senderId");
    }

    /** The push server; the setting "obsalio.baseUrl" points it elsewhere (e.g. a local stand-in). */
    String getBaseUrl() {
        return System.getProperty("obsalio.baseUrl", "http://127.0.0.1:8092/");
    }

    String getAppName() {
        return context.getPackageName();
    }

    String getPushId() {
        return storage.getString("pushId");
    }

    String getToken() {
        return storage.getString("token");
    }

    void setRegistration(String token, String pushId, String appCode) {
        storage.putString("token", token);
        storage.putString("pushId", pushId);
        storage.putString("appCode", appCode);
    }

    String getHmsToken() {
        return storage.getString("hmsToken");
    }

    void setHmsToken(String token) {
        storage.putString("hmsToken", token);
    }
}
