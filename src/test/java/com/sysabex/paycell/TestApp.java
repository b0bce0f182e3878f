package com.sysabex.paycell;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as Robolectric runs it (found by its name): a device grants the normal permissions the
 * manifest asks for at install, so they are granted before the app starts. ButterKnife's click
 * debounce is a static flag set back by a main-looper post; a test that ends before that post runs
 * would leave every click of the next tests dropped, so each test starts with clicks enabled.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
