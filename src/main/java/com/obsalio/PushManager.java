/*
 * Registers push tokens with the server and handles each push's life cycle. Delivered data becomes
 * a push object through NotificationHelper; the push is then reported, shown unless silent, and
 * rebroadcast as ACTION_RECEIVE. The notification's open and dismiss broadcasts come back through
 * ObsalioPushBroadcastReceiver, which calls onPushOpen and onPushDismiss. Every broadcast is
 * limited to the app's own package.
 */
package com.obsalio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Registers the push token and handles delivered, opened and dismissed pushes. */
@Singleton
class PushManager {
    /**
     * These action strings are shared with ObsalioNotificationHelper's PendingIntents and with
     * ObsalioPushBroadcastReceiver's switch; changing one breaks that routing.
     */
    static final String ACTION_RECEIVE = "com.obsalio.push.intent.RECEIVE";
    static final String ACTION_OPEN = "com.obsalio.push.intent.OPEN";
    static final String ACTION_DISMISS = "com.obsalio.push.intent.DISMISS";
    static final String ACTION_REGISTER = "com.obsalio.push.intent.REGISTER";
    private final StateManager stateManager;
    private final ActionPerformer actionPerformer;
    private final RequestSender requestSender;
    private final NotificationHelper notificationHelper;

    @Inject
    PushManager(StateManager stateManager, ActionPerformer actionPerformer, RequestSender requestSender,
                InAppMessageProvider inAppMessageProvider, CarouselBuilder carouselBuilder, ImageFetcher imageFetcher,
                NotificationHelper notificationHelper) {
        this.stateManager = stateManager;
        this.actionPerformer = actionPerformer;
        this.requestSender = requestSender;
        this.notificationHelper = notificationHelper;
    }

    private static void broadcast(Context context, String action, Bundle extras) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()).putExtras(extras));
    }

    /** Registers the device's token; the server's pushId and appCode are kept and broadcast. */
    void handlePushToken(final Context context, String senderId, final String token) {
        // A null response means the request failed; then nothing is stored or broadcast.
        requestSender.register(senderId, token, response -> {
            if (response == null) {
                return;
            }
            // Expects a JSON object with string values for pushId and appCode; a missing key
            // throws inside the callback.
            JsonObject answer = JsonParser.parseString(response).getAsJsonObject();
            String pushId = answer.get("pushId").getAsString();
            String appCode = answer.get("appCode").getAsString();
            stateManager.setRegistration(token, pushId, appCode);
            Bundle extras = new Bundle();
            extras.putString("pushId", pushId);
            extras.putString("appCode", appCode);
            broadcast(context, ACTION_REGISTER, extras);
        });
    }

    /** A delivered push: reported as received, shown unless silent (at 2), and broadcast to the app. */
    void handlePush(Context context, Map<String, String> data) {
        // FCM data is a String map, so every value enters the Bundle as a String, which is what
        // parse needs to copy custom keys.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        ObsalioPushObject pushObject = notificationHelper.parse(bundle);
        // The receive event goes out for every push, silent ones included, before any notification
        // is shown.
        requestSender.sendEvent("receive", pushObject.getPiid());
        // Action type 2 marks a silent push; a missing or unreadable type gives 0, so the push is
        // shown.
        if (pushObject.getActionType() != 2) {
            notificationHelper.show(bundle, pushObject);
        }
        broadcast(context, ACTION_RECEIVE, bundle);
    }

    void onPushOpen(Context context, ObsalioPushObject pushObject) {
        actionPerformer.perform(context, pushObject);
    }

    void onPushDismiss(ObsalioPushObject pushObject) {
        requestSender.sendEvent("dismiss", pushObject.getPiid());
    }
}
