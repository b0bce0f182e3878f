package com.sysabex.paycell;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the GIF library's native decoder (pl.droidsonroids.gif, instrumented so its
 * natives answer defaults): every GIF is one 1x1 frame.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation
    protected static int getWidth(long handle) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long handle) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long handle) {
        return 1;
    }
}
