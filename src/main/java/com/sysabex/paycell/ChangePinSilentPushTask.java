package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.ChangePinSilentPushData;

/** Runs on the main thread while the app is visible: leaves the PIN-changed notice for the visible screen. */
class ChangePinSilentPushTask implements Runnable {
    private final Context context;
    private final ChangePinSilentPushData data;

    ChangePinSilentPushTask(Context context, ChangePinSilentPushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        AppState.changePinSilentPushData = data;
    }
}
