/*
 * Describes why an AR request was not acted on, as a JSON payload with one field. Callers pick one
 * of the shared constants, since the constructor is private, and render it with toJson.
 */
package com.lanmezo.universal.ar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.ReflectionUtils;
import com.squareup.moshi.Json;

@Keep
public final class ArIgnored {

    public static final ArIgnored UNKNOWN = new ArIgnored(Reason.UNKNOWN);
    public static final ArIgnored UNSUPPORTED = new ArIgnored(Reason.UNSUPPORTED);
    public static final ArIgnored CAMERA_OFF = new ArIgnored(Reason.CAMERA_OFF);
    public static final ArIgnored CAMERA_SOURCE = new ArIgnored(Reason.CAMERA_SOURCE);
    public static final ArIgnored BACKGROUND = new ArIgnored(Reason.BACKGROUND);

    @Json(name = "reason")
    @Nullable
    private final Reason reason;

    private ArIgnored(@Nullable Reason reason) {
        this.reason = reason;
    }

    @NonNull
    public String toJson() {
        // Delegates to the reflection helper, handing it this class together with the instance.
        return ReflectionUtils.toJson(ArIgnored.class, this);
    }

    public enum Reason {
        @Json(name = "unknown")
        UNKNOWN,
        @Json(name = "unsupported")
        UNSUPPORTED,
        @Json(name = "cameraOff")
        CAMERA_OFF,
        @Json(name = "cameraSource")
        CAMERA_SOURCE,
        @Json(name = "background")
        BACKGROUND;
    }
}
