package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FacePaymentPushData;

/** Runs on the main thread while the app is visible: leaves the face-payment request for the visible screen's popup. */
class FacePaymentPushTask implements Runnable {
    private final Context context;
    private final FacePaymentPushData data;

    FacePaymentPushTask(Context context, FacePaymentPushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        AppState.facePaymentPushData = data;
    }
}
