package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.ui.notifications.PushDataHandler;

/** Runs on the main thread while the app is visible: shows the push message in the dialog screen's popup. */
class FirebasePushTask implements Runnable {
    private final Context context;
    private final FirebasePushData data;

    FirebasePushTask(Context context, FirebasePushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        new PushDataHandler(context).handlePush(data);
    }
}
