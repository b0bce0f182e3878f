package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FirebasePushData;

/** Runs on the main thread while the app is visible: leaves the push message for the visible screen's popup. */
class FirebasePushTask implements Runnable {
    private final Context context;
    private final FirebasePushData data;

    FirebasePushTask(Context context, FirebasePushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        AppState.firebasePushData = data;
    }
}
