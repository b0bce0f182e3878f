package com.sysabex.paycell.ui.simple_kyc;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen that hosts the bank-transfer pages, so a page of the flow can step back in it. */
public final class KycNavigation {
    private static WeakReference<Activity> host = new WeakReference<>(null);

    private KycNavigation() {
    }

    public static void setHost(Activity activity) {
        host = new WeakReference<>(activity);
    }

    /** Back to the page before, as the back key does. */
    public static void goBack() {
        Activity activity = host.get();
        if (activity != null && !activity.isFinishing()) {
            activity.onBackPressed();
        }
    }
}
