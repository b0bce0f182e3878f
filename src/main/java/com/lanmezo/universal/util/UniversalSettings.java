/*
 * Gives typed access to app settings kept in one private SharedPreferences file, each setting
 * wrapping a single key with its default. The environment, verbosity and interceptor settings
 * receive this instance. The verbosity and interceptor settings are also run through init() and
 * cast back to their field types.
 */
package com.lanmezo.universal.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanmezo.universal.api.Environment;

/**
 * Class used to track settings.
 */
@Keep
public class UniversalSettings {

    /**
     * Changing this name or any key below leaves previously stored values unread.
     */
    private static final String SHARED_PREFERENCES_NAME = "universal_settings";

    private static final String KEY_DEFAULT_ENV = "default_environment";
    private static final String KEY_SECURE_SCREEN = "secure_screen";
    private static final String KEY_LOGGER_VERBOSITY = "logger_verbosity";
    private static final String KEY_API_BASE_URL = "api_base_url";
    private static final String KEY_API_INTERCEPTOR = "api_interceptor";
    private static final String KEY_ON_SCREEN_DISPLAY = "on_screen_display";
    private static final String KEY_NETWORK_TRAFFIC = "network_traffic";

    private final EnumSetting<Environment> defaultEnvironment;
    private final BooleanSetting secureScreen;
    private final IntegerSetting loggerVerbosity;
    private final BooleanSetting onScreenDisplay;
    private final StringSetting apiBaseUrl;
    private final BooleanSetting apiInterceptor;
    private final BooleanSetting networkTraffic;

    public UniversalSettings(@NonNull Context context) {
        // The application context keeps the preferences from holding on to a shorter-lived context
        // passed in.
        Context appContext = context.getApplicationContext();
        SharedPreferences mSharedPreferences = appContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // PROD is used as the default environment.
        defaultEnvironment = new EnvironmentSetting(this, mSharedPreferences, KEY_DEFAULT_ENV, Environment.class, Environment.PROD);
        secureScreen = new BooleanSetting(mSharedPreferences, KEY_SECURE_SCREEN, false);
        // The results of init() are cast, so init() must return an object of the field's type or
        // construction throws ClassCastException.
        loggerVerbosity = (IntegerSetting) new VerbositySetting(this, mSharedPreferences, KEY_LOGGER_VERBOSITY, null).init();
        apiInterceptor = (BooleanSetting) new InterceptorSetting(this, mSharedPreferences, KEY_API_INTERCEPTOR, false).init();
        onScreenDisplay = new BooleanSetting(mSharedPreferences, KEY_ON_SCREEN_DISPLAY, false);
        networkTraffic = new BooleanSetting(mSharedPreferences, KEY_NETWORK_TRAFFIC, false);
        apiBaseUrl = new StringSetting(mSharedPreferences, KEY_API_BASE_URL, null);
    }

    /**
     * Setting holding the default environment.
     */
    public Setting<Environment> defaultEnvironment() {
        return defaultEnvironment;
    }

    /**
     * Setting used to enable the secure screen.
     */
    public Setting<Boolean> secureScreen() {
        return secureScreen;
    }

    /**
     * Setting used to specify logger verbosity.
     */
    public Setting<Integer> loggerVerbosity() {
        return loggerVerbosity;
    }

    /**
     * Setting used to enable the on-screen display.
     */
    public Setting<Boolean> onScreenDisplay() {
        return onScreenDisplay;
    }

    /**
     * Setting used to track network traffic.
     */
    public Setting<Boolean> networkTraffic() {
        return networkTraffic;
    }

    /**
     * Setting used to specify API base URL.
     */
    public Setting<String> apiBaseUrl() {
        return apiBaseUrl;
    }

    /**
     * Setting used to enable the API interceptor.
     */
    public Setting<Boolean> apiInterceptor() {
        return apiInterceptor;
    }

}
