package com.sysabex.paycell;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric runs it (found by its name): a device grants the normal permissions the
 * manifest asks for at install, so they are granted before the app starts.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        super.onCreate();
    }
}
