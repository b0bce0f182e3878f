package com.lanmezo.universal.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import com.lanmezo.universal.Analytics;

/**
 * Fcm service to be registered on the AndroidManifest.xml of the host app
 * to listen callback from FCM (Firebase Cloud Messaging)
 */
public class FcmListenerService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Runs the base handling first, then hands every message, unfiltered, to Analytics.fcm().
        super.onMessageReceived(message);
        Analytics.fcm().onMessageReceived(message);
    }

    @Override
    public void onNewToken(String token) {
        // Every new registration token is forwarded the same way, after the base call.
        super.onNewToken(token);
        Analytics.fcm().onNewToken(token);
    }
}
