/*
 * Firebase Messaging service that forwards new tokens and delivered messages to PushManager, after
 * injecting its fields from the SDK graph.
 */
package com.obsalio;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import javax.inject.Inject;

/** FCM service for apps without their own: tokens and pushes go to PushManager. */
public class ObsalioFirebaseService extends FirebaseMessagingService {
    @Inject
    PushManager pushManager;
    @Inject
    StateManager stateManager;

    /**
     * Returns whether the graph exists; callers skip their work when false, since the injected
     * fields would still be null.
     */
    private boolean inject() {
        ObsalioDaggerComponent component = Obsalio.getObsalioComponent();
        if (component != null) {
            component.inject(this);
        }
        return component != null;
    }

    @Override
    public void onNewToken(String token) {
        if (inject()) {
            pushManager.handlePushToken(this, stateManager.getPushSenderId(), token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (inject()) {
            // Only the message's data map is passed on; the message's notification part is not
            // read here.
            pushManager.handlePush(this, remoteMessage.getData());
        }
    }
}
