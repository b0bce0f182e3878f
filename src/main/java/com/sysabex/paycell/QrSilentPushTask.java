package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.QrSilentPushData;

/** Runs on the main thread while the app is visible: leaves the QR payment request for the visible screen's popup. */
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
    }
}
