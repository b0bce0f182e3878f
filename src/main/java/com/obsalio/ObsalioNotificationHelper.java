/*
 * Turns a delivered push's data bundle into an ObsalioPushObject and posts it as a system
 * notification. parse reads the JSON in "_nm" and fills the remaining fields from the bundle. show
 * builds a notification whose tap and swipe-away send broadcasts within this package carrying the
 * same bundle, which ObsalioPushBroadcastReceiver parses again.
 */
package com.obsalio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Reads delivered pushes and shows them; tapping or dismissing one is broadcast back to the app. */
@Singleton
class ObsalioNotificationHelper implements NotificationHelper {
    private static final String CHANNEL_ID = "obsalio_channel";
    private final Context context;
    private final Gson gson;

    @Inject
    ObsalioNotificationHelper(Context context, StateManager stateManager, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    @Override
    public ObsalioPushObject parse(Bundle data) {
        ObsalioPushObject pushObject = null;
        // A missing "_nm" makes Gson return null and bad JSON is caught, so either way an empty
        // object is used and parse never returns null.
        try {
            pushObject = gson.fromJson(data.getString("_nm"), ObsalioPushObject.class);
        } catch (RuntimeException e) {
            Obsalio.logger().d("Malformed push payload", e);
        }
        if (pushObject == null) {
            pushObject = new ObsalioPushObject();
        }
        JsonObject custom = new JsonObject();
        for (String key : data.keySet()) {
            // Every other String-valued key goes into the custom JSON; the three keys handled
            // separately and any non-String values are left out.
            if (!key.equals("_nm") && !key.equals("obsalio_push_data") && !key.equals("dl") && data.get(key) instanceof String) {
                custom.addProperty(key, data.getString(key));
            }
        }
        // complete only fills fields that "_nm" left unset.
        pushObject.complete(data.getString("obsalio_push_data"), data.getString("dl"), custom);
        return pushObject;
    }

    private PendingIntent broadcast(String action, Bundle data, int requestCode) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtras(data);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this request
        // code; FLAG_IMMUTABLE keeps the holder from altering the intent.
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void show(Bundle data, ObsalioPushObject pushObject) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so this can run
            // on every show.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is the hash of the piid's text, so a later push with the same piid replaces the
        // earlier notification; a null piid hashes "null".
        int id = String.valueOf(pushObject.getPiid()).hashCode();
        // Falls back to a platform icon when the application declares none (icon 0).
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        String text = pushObject.getPushStyle().getContentText();
        // The title is the app's label and the text also serves as the expanded BigText;
        // auto-cancel removes the notification on tap. Open and dismiss use request codes id and
        // id + 1, so the two PendingIntents stay apart.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setAutoCancel(true)
                .setContentIntent(broadcast(PushManager.ACTION_OPEN, data, id))
                .setDeleteIntent(broadcast(PushManager.ACTION_DISMISS, data, id + 1));
        manager.notify(id, builder.build());
    }
}
