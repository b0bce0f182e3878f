/*
 * Routes notification button taps back into the library. Action.buildPendingIntent packs an action
 * name and an optional Parcelable into a broadcast aimed at this receiver. onReceive reads both
 * back, turns the name into an Action and passes a GuestReady payload to the accept or deny method
 * of Analytics.getGuestReadyHandler(). The two extra keys are the only state shared by the builder
 * and the receiver, so they must stay in step.
 */
package com.lanmezo.universal.internal.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;

import com.lanmezo.universal.Analytics;

import com.lanmezo.universal.fcm.messages.GuestReady;

public class UniversalNotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Each constant names one notification button. Its name() travels in the intent and is turned
     * back by valueOf, so renaming a constant makes intents that were built under the old name
     * fall into the "Unknown action" branch.
     */
    public enum Action {

        GUEST_READY_ACCEPT,
        GUEST_READY_DENY,
        ;

        public PendingIntent buildPendingIntent(@NonNull Context context, @Nullable Parcelable data) {
            final Intent intent = new Intent(context, UniversalNotificationBroadcastReceiver.class);
            intent.putExtra(EXTRA_ACTION, name());
            intent.putExtra(EXTRA_DATA, data);
            intent.setAction(name() + ":" + UUID.randomUUID());

            // The request code comes from the action name, but the unique intent action gives
            // each notification its own PendingIntent with its own extras. FLAG_ONE_SHOT lets it
            // fire only once.
            return PendingIntent.getBroadcast(
                    context,
                    name().hashCode(),
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }
    }

    private static final String EXTRA_ACTION = "extra_action";
    private static final String EXTRA_DATA = "extra_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String actionName = intent.getStringExtra(EXTRA_ACTION);

        // A broadcast without the action extra is dropped silently, while an unrecognised name is
        // logged below.
        if (null == actionName) {
            return;
        }

        final Action action;

        try {
            action = Action.valueOf(actionName);
        } catch (IllegalArgumentException e) {
            Analytics.logger().log("Unknown action: " + actionName);
            return;
        }

        // The payload is acted on only when it is a GuestReady, so a null or foreign payload makes
        // either button a no-op.
        final Parcelable data = intent.getParcelableExtra(EXTRA_DATA);

        switch (action) {
            case GUEST_READY_ACCEPT:
                if (data instanceof GuestReady) {
                    Analytics.getGuestReadyHandler().accept((GuestReady) data);
                }
                break;
            case GUEST_READY_DENY:
                if (data instanceof GuestReady) {
                    Analytics.getGuestReadyHandler().deny((GuestReady) data);
                }
                break;
            default:
                break;
        }

    }

}
