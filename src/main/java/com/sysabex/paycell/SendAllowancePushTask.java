package com.sysabex.paycell;

import android.content.Context;

import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.ui.notifications.PushDataHandler;

/** Runs on the main thread while the app is visible: shows the money request in the dialog screen's popup, which leads on to its page. */
class SendAllowancePushTask implements Runnable {
    private final Context context;
    private final SendAllowancePushData data;

    SendAllowancePushTask(Context context, SendAllowancePushData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        new PushDataHandler(context).handlePush(data);
    }
}
