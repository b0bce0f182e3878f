package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.managers.PaycellManagerHub;

/** Runs on the main thread while the app is visible: the deep link kept in the hub is the app's to open. */
class DeeplinkPushTask implements Runnable {
    private final Context context;
    private final String piid;

    DeeplinkPushTask(Context context, String piid) {
        this.context = context;
        this.piid = piid;
    }

    @Override
    public void run() {
        PaycellManagerHub.appPushHandled = true;
    }
}
