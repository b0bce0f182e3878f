package com.sysabex.paycell.widgets.launcher;

import android.content.Context;
import android.content.Intent;

import com.sysabex.paycell.ui.main.controller.MainActivity;

/** Opens the app's activities from screens that are not inside them, or that leave their flow. */
public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    /** Back to the main activity, closing whatever was opened above it. */
    public static void openHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
