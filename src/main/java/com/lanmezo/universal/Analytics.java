package com.lanmezo.universal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.AgentListener;
import com.lanmezo.universal.ar.ArBridge;
import com.lanmezo.universal.fcm.FcmHandler;
import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.internal.ui.CallOverlay;
import com.lanmezo.universal.scenario.ScenarioManager;
import com.lanmezo.universal.util.UniversalSettings;

import net.midanex.sdk.Call;
import net.midanex.sdk.Rtcc;

/**
 * The SDK's entry point: initialises the engine, starts guest calls from a URL or a deeplink,
 * registers subscribers on the engine's bus, and gives the SDK's parts to its screens.
 */
public final class Analytics {

    private static final String TAG = "Universal";

    private static Context context;
    private static Handler mainHandler;
    private static UniversalSettings settings;
    private static ScenarioManager scenarios;
    private static ArBridge arBridge;
    private static FcmHandler fcm;
    private static final Logger logger = new Logger();

    private Analytics() {
    }

    /**
     * Initialises the SDK and the engine once per application; later calls do nothing.
     */
    public static synchronized void init(@NonNull Context ctx) {
        if (context == ctx.getApplicationContext()) {
            return;
        }
        context = ctx.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        settings = new UniversalSettings(context);
        fcm = new FcmHandler();
        Rtcc.init(context);
        // Made before any activity starts, so the overlay counts every started activity.
        CallOverlay.instance(context);
        scenarios = new ScenarioManager();
        arBridge = loadArBridge(context);
    }

    @NonNull
    public static Context getContext() {
        return context;
    }

    @NonNull
    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static void register(@NonNull Object subscriber) {
        Rtcc.instance().bus().register(subscriber);
        if (subscriber instanceof AgentListener) {
            fcm.addListener((AgentListener) subscriber);
        }
    }

    public static void unregister(@NonNull Object subscriber) {
        Rtcc.instance().bus().unregister(subscriber);
        if (subscriber instanceof AgentListener) {
            fcm.removeListener((AgentListener) subscriber);
        }
    }

    /**
     * Starts a guest call from the URL the platform gave for it: its last path segment is the
     * guest's session payload.
     */
    public static void start(@NonNull String url) {
        logger.log("start()");
        scenarios.startGuest(url);
    }

    /**
     * A deeplink into the SDK: a VIEW intent carrying the call URL.
     */
    public static void handleIntent(@Nullable Intent intent) {
        final Uri data = intent != null ? intent.getData() : null;
        if (data != null) {
            start(data.toString());
        }
    }

    @NonNull
    public static FcmHandler fcm() {
        return fcm;
    }

    @NonNull
    public static ArBridge ar() {
        return arBridge;
    }

    @NonNull
    public static ScenarioManager scenarios() {
        return scenarios;
    }

    @NonNull
    public static UniversalSettings settings() {
        return settings;
    }

    @NonNull
    public static Logger logger() {
        return logger;
    }

    @NonNull
    public static CallControls callControls() {
        return CallControls.INSTANCE;
    }

    @NonNull
    public static GuestReadyHandler getGuestReadyHandler() {
        return GuestReadyHandler.INSTANCE;
    }

    /**
     * The AR plug-in named by the app's manifest meta-data, or none.
     */
    @NonNull
    private static ArBridge loadArBridge(Context context) {
        try {
            final ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final String name = info.metaData != null ? info.metaData.getString(ArBridge.META_DATA_KEY) : null;
            if (name != null) {
                return (ArBridge) Class.forName(name).getDeclaredConstructor().newInstance();
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return ArBridge.NOOP;
    }

    /**
     * Writes at or above the loggerVerbosity setting's level (android.util.Log levels; all while
     * it is unset).
     */
    public static final class Logger {
        public void log(String message) {
            print(Log.INFO, message);
        }

        public void debug(String message) {
            print(Log.DEBUG, message);
        }

        public void info(String message) {
            print(Log.INFO, message);
        }

        public void error(String message) {
            print(Log.ERROR, message);
        }

        public void error(Throwable error) {
            print(Log.ERROR, error.getMessage() + '\n' + Log.getStackTraceString(error));
        }

        private void print(int priority, String message) {
            final Integer verbosity = settings != null ? settings.loggerVerbosity().get() : null;
            if (verbosity == null || priority >= verbosity) {
                Log.println(priority, TAG, message);
            }
        }
    }

    public static final class CallControls {
        static final CallControls INSTANCE = new CallControls();

        /**
         * Ends the call in progress, if any.
         */
        public void hangup() {
            final Call call = Rtcc.instance().call().current();
            if (call != null) {
                call.hangup();
            }
        }
    }

    /**
     * An agent's answer to a guest-ready notification, reported to the guest's case report.
     */
    public static final class GuestReadyHandler {
        static final GuestReadyHandler INSTANCE = new GuestReadyHandler();

        public void accept(@NonNull GuestReady guestReady) {
            CallReporter.guestReadyAnswered(guestReady, true);
        }

        public void deny(@NonNull GuestReady guestReady) {
            CallReporter.guestReadyAnswered(guestReady, false);
        }
    }
}
