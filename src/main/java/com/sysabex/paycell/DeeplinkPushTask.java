package com.sysabex.paycell;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.ui.main.controller.MainActivity;

/** Runs on the main thread while the app is visible: the deep link kept in the hub is opened by home. */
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
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
