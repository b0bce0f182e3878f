/*
 * Builds, posts and cancels the SDK's two notifications on one high-importance channel. Each
 * notification's id is its ordinal and its tag is the guest uid when the data is a GuestReady, so
 * several guest-ready notifications can show side by side. The guest-ready one opens an ask
 * screen, also as a full-screen intent, and offers accept and deny actions that carry the same
 * data. The other opens the system overlay-permission settings for this app.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanmezo.universal.R;
import com.lanmezo.universal.agent.UniversalAgentCallPendingActivity;
import com.lanmezo.universal.fcm.messages.GuestReady;
import com.lanmezo.universal.internal.receiver.UniversalNotificationBroadcastReceiver;

/**
 * The SDK's notifications: a guest ready for the agent's call, and the overlay permission the
 * floating call window needs.
 */
public enum UniversalNotification {
    GUEST_READY, OVERLAY_PERMISSION_REQUIRED;

    private static final String CHANNEL = "universal";

    public void show(@NonNull Context context) {
        show(context, null);
    }

    public void show(@NonNull Context context, @Nullable Parcelable data) {
        final NotificationManager manager = manager(context);
        // Channels exist only from Android O; creating the same channel id again updates it rather
        // than adding a second one, so this runs on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.universal_scenario_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(R.drawable.universal_ic_call_button)
                .setAutoCancel(true);
        if (this == GUEST_READY) {
            // Without GuestReady data there is nothing to ask, accept or deny, so nothing is
            // posted.
            if (!(data instanceof GuestReady)) {
                return;
            }
            final PendingIntent ask = UniversalAgentCallPendingActivity.getAskPendingIntent(context, (GuestReady) data);
            builder.setContentTitle(context.getString(R.string.universal_agent_notification_guest_ready_title))
                    .setContentText(context.getString(R.string.universal_agent_notification_guest_ready_text))
                    .setCategory(Notification.CATEGORY_CALL)
                    .setContentIntent(ask)
                    .setFullScreenIntent(ask, true)
                    .addAction(0, context.getString(R.string.universal_agent_notification_guest_ready_accept),
                            UniversalNotificationBroadcastReceiver.Action.GUEST_READY_ACCEPT.buildPendingIntent(context, data))
                    .addAction(0, context.getString(R.string.universal_agent_notification_guest_ready_deny),
                            UniversalNotificationBroadcastReceiver.Action.GUEST_READY_DENY.buildPendingIntent(context, data));
        } else {
            // The settings screen is pointed at this app through a "package:" URI, and the
            // new-task flag lets it start from outside an activity.
            final Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The title reuses the channel's name string.
            builder.setContentTitle(context.getString(R.string.universal_scenario_channel))
                    .setContentText(context.getString(R.string.universal_overlay_permission_notification))
                    .setContentIntent(PendingIntent.getActivity(context, 0, settings, PendingIntent.FLAG_IMMUTABLE));
        }
        // The same tag and id as a live notification replace it rather than adding another.
        manager.notify(tag(data), ordinal(), builder.build());
    }

    public void cancel(@NonNull Context context) {
        cancel(context, null);
    }

    /**
     * Give the same data as show: with null data only the untagged notification of this kind is
     * removed.
     */
    public void cancel(@NonNull Context context, @Nullable Parcelable data) {
        manager(context).cancel(tag(data), ordinal());
    }

    @Nullable
    private static String tag(@Nullable Parcelable data) {
        // Null for the overlay notification and for non-GuestReady data, so the ordinal alone then
        // identifies it.
        return data instanceof GuestReady ? ((GuestReady) data).getGuestUid() : null;
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
