package com.lanmezo.universal.ar;

import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.lanmezo.universal.Analytics;
import com.squareup.moshi.Json;

/**
 * state of ARCore (augmented reality) of the device
 */
@Keep
public enum ArCoreState {

    @Json(name = "unknown")
    UNKNOWN,

    /**
     * ARCore is not supported on the device.
     */
    @Json(name = "unsupported")
    UNSUPPORTED,

    /**
     * ARCore APK is not installed on the device.
     */
    @Json(name = "install")
    INSTALL,

    /**
     * ARCore APK needs to be updated.
     */
    @Json(name = "update")
    UPDATE,

    /**
     * ARCore is ready to use.
     */
    @Json(name = "ready")
    READY;

    /**
     * @return current ARCore state or immediately return {@link #UNSUPPORTED}
     * if the API is not 24+ (without performing check for optimization)
     */
    @NonNull
    public static ArCoreState get() {
        // Below API 24 the bridge is never consulted, so UNSUPPORTED is returned without touching
        // Analytics.ar(). From 24 on, the answer comes entirely from the bridge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return UNSUPPORTED;
        } else {
            return Analytics.ar().getArCoreState();
        }
    }
}
