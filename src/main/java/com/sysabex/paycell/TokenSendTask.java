package com.sysabex.paycell;

import android.content.Context;

/** Keeps the Huawei push token where the app's server calls pick it up ("paycell_app"/"pushToken"). */
class TokenSendTask implements Runnable {
    private final Context context;
    private final String token;

    TokenSendTask(Context context, String token) {
        this.context = context;
        this.token = token;
    }

    @Override
    public void run() {
        context.getSharedPreferences("paycell_app", Context.MODE_PRIVATE).edit().putString("pushToken", token).apply();
    }
}
