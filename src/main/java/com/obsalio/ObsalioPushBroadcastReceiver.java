/*
 * Abstract receiver for the SDK's push broadcasts; a subclass in the app supplies the callbacks.
 * onReceive injects its fields, then dispatches by action. Registration passes on the server's
 * pushId and appCode, and every other action parses the extras into a push object. Opening first
 * runs the push's action and dismissing first reports the event, and only then does the subclass
 * hook run.
 */
package com.obsalio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

/** The app's subclass gets Obsalio's push broadcasts: register, receive, open, dismiss. */
public abstract class ObsalioPushBroadcastReceiver extends BroadcastReceiver {
    @Inject
    PushManager pushManager;
    @Inject
    CarouselBuilder carouselBuilder;
    @Inject
    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        // Without the graph or an action nothing is done, so the injected fields are never read
        // before injection.
        if (component == null || intent.getAction() == null) {
            return;
        }
        component.inject(this);
        // Missing extras become an empty Bundle, so getString and parse still have something to
        // read.
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (PushManager.ACTION_REGISTER.equals(intent.getAction())) {
            onPushRegister(context, extras.getString("pushId"), extras.getString("appCode"));
            return;
        }
        ObsalioPushObject pushObject = notificationHelper.parse(extras);
        switch (intent.getAction()) {
            case PushManager.ACTION_RECEIVE:
                onPushReceive(context, extras, pushObject);
                break;
            case PushManager.ACTION_OPEN:
                pushManager.onPushOpen(context, pushObject);
                onPushOpen(context, extras, pushObject);
                break;
            case PushManager.ACTION_DISMISS:
                pushManager.onPushDismiss(pushObject);
                onPushDismiss(context, extras, pushObject);
                break;
            // Unknown actions are ignored; this dispatch never calls onPushButtonClicked.
            default:
                break;
        }
    }

    protected abstract void onPushOpen(Context context, Bundle bundle, ObsalioPushObject pushObject);

    protected abstract void onPushReceive(Context context, Bundle bundle, ObsalioPushObject pushObject);

    protected abstract void onPushDismiss(Context context, Bundle bundle, ObsalioPushObject pushObject);

    protected abstract void onPushButtonClicked(Context context, Bundle bundle, ObsalioPushObject pushObject);

    protected abstract void onPushRegister(Context context, String pushId, String appCode);
}
