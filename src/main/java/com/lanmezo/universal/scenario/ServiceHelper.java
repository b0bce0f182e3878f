/*
 * Builds and shows the foreground notification of the scenario service. The constructor creates
 * its channel, and register and unregister enter and leave the foreground. update rebuilds the
 * notification so its text follows the active step. Every notification comes from build and uses
 * the same id, so each new one replaces the last.
 */
package com.lanmezo.universal.scenario;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;

/**
 * Keeps the scenario's service in the foreground with a notification telling the current step,
 * with an action that stops the scenario.
 */
class ServiceHelper {

    private static final String CHANNEL = "universal_scenario";
    private static final int ID = 0x5ce;

    ServiceHelper(@NonNull Service service) {
        // Notification channels exist from Android O on, and there a notification must be posted
        // on a channel that has been created; low importance shows it without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    service.getString(R.string.universal_scenario_channel), NotificationManager.IMPORTANCE_LOW));
        }
    }

    void register(@NonNull Service service) {
        service.startForeground(ID, build(service));
    }

    void unregister(@NonNull Service service) {
        // Passing true also removes the notification.
        service.stopForeground(true);
    }

    void update(@NonNull Service service) {
        ((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(ID, build(service));
    }

    @NonNull
    private Notification build(@NonNull Service service) {
        // The text is the simple class name of the active step, or empty when the current step is
        // not active.
        final Step step = Analytics.scenarios().getActiveStep();
        return new NotificationCompat.Builder(service, CHANNEL)
                .setSmallIcon(R.drawable.universal_ic_call_button)
                .setContentTitle(service.getString(R.string.universal_acd_title))
                .setContentText(step != null ? step.getClass().getSimpleName() : null)
                .setOngoing(true)
                .addAction(0, service.getString(R.string.universal_cancel), ScenarioService.getStopPendingIntent(service))
                .build();
    }
}
