package com.sysabex.paycell.util;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.obsalio.Obsalio;

/** Hands a push (FCM, or Huawei's in FCM form) to Obsalio, which shows it and reports it to the app. */
public class PushMessageHandler {
    private final Context context;

    public PushMessageHandler(Context context) {
        this.context = context;
    }

    public void handleMessage(RemoteMessage remoteMessage, com.huawei.hms.push.RemoteMessage hmsMessage, Context context, boolean fromFirebase) {
        if (remoteMessage == null && hmsMessage != null) {
            remoteMessage = new RemoteMessage.Builder(context.getPackageName()).setData(hmsMessage.getDataOfMap()).build();
        }
        if (remoteMessage != null) {
            Obsalio.onObsalioPushMessageReceived(remoteMessage);
        }
    }
}
