package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.QrSilentPushData;
import com.sysabex.paycell.ui.notifications.PushDataHandler;

/** Runs on the main thread while the app is visible: keeps the QR payment request and shows its message in the dialog screen's popup. */
class QrSilentPushTask implements Runnable {
    private final Context context;
    private final QrSilentPushData data;

    QrSilentPushTask(Context context, QrSilentPushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        AppState.qrSilentPushData = data;
        FirebasePushData message = new FirebasePushData();
        message.setMessage(data.getMessage());
        new PushDataHandler(context).handlePush(message);
    }
}
