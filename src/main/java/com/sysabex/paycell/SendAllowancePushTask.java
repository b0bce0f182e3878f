package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.SendAllowancePushData;

/** Runs on the main thread while the app is visible: leaves the money request for the visible screen's popup. */
class SendAllowancePushTask implements Runnable {
    private final Context context;
    private final SendAllowancePushData data;

    SendAllowancePushTask(Context context, SendAllowancePushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        AppState.sendAllowancePushData = data;
    }
}
