package com.obsalio;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Entry point of the push SDK: init at the app's start, token and push hand-over, inbox.
 */
@Singleton
public class Obsalio implements NetworkManager.OnNetworkResponseListener {
    private static ObsalioDaggerComponent obsalioComponent;
    private static final Logger LOGGER = new Logger();
    private final Context context;

    @Inject
    Obsalio(Context context) {
        this.context = context;
    }

    /** Builds the component once per application and starts the push token registration. */
    public static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        if (obsalioComponent != null && obsalioComponent.context() == app) {
            return;
        }
        obsalioComponent = DaggerObsalioDaggerComponent.builder().obsalioDaggerModule(new ObsalioDaggerModule(app)).build();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(7301, new ComponentName(app, NMTokenRegisterJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    static ObsalioDaggerComponent getObsalioComponent() {
        return obsalioComponent;
    }

    static Logger logger() {
        return LOGGER;
    }

    public static void onObsalioPushMessageReceived(RemoteMessage remoteMessage) {
        if (obsalioComponent == null) {
            LOGGER.d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }
        obsalioComponent.pushManager().handlePush(obsalioComponent.context(), remoteMessage.getData());
    }

    /** A token handed over by the app (HMS): kept for re-registration and registered at once. */
    public static void onObsalioNewToken(String token) {
        if (obsalioComponent == null) {
            LOGGER.d("Obsalio component is null.\n Call Obsalio.init() at your application class!");
            return;
        }
        StateManager stateManager = obsalioComponent.stateManager();
        stateManager.setHmsToken(token);
        obsalioComponent.pushManager().handlePushToken(obsalioComponent.context(), stateManager.getPushSenderId(), token);
    }

    public static void handlePushObject(Activity activity, ObsalioPushObject pushObject) {
        if (obsalioComponent != null && pushObject != null) {
            obsalioComponent.actionManager().perform(activity, pushObject);
        }
    }

    /** Loads this device's inbox from the server; the callback gets null when it cannot be loaded. */
    public static void requestInbox(ObsalioInbox.Callback callback) {
        if (obsalioComponent == null) {
            callback.onInbox(null);
            return;
        }
        obsalioComponent.requestSender().fetchInbox(callback);
    }

    /** Sets the inbox status (1 read, 2 unread, 4 deleted) of the given messages here and on the server; done runs once the server answered. */
    public static void setInboxStatus(java.util.List<ObsalioPushObject> pushObjects, int status, Runnable done) {
        if (obsalioComponent != null) {
            obsalioComponent.requestSender().setInboxStatus(pushObjects, status, response -> done.run());
        }
    }

    @Override
    public void onNetworkResponse(RequestSpec requestSpec, String response) {
        if (response == null) {
            LOGGER.d("Obsalio request failed: " + requestSpec.getPath() + " (" + context.getPackageName() + ")");
        }
    }

    static class Logger {
        void d(String message) {
            Log.d("Obsalio", message);
        }

        void d(String message, Throwable throwable) {
            Log.d("Obsalio", message, throwable);
        }
    }
}
