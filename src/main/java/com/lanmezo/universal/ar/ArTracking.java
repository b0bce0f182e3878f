package com.lanmezo.universal.ar;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

@Keep
public class ArTracking {

    @Json(name = "tracking")
    public final boolean tracking;

    @Json(name = "reason")
    @Nullable
    public final Reason reason;

    public ArTracking(boolean tracking, @Nullable Reason reason) {
        this.tracking = tracking;
        this.reason = reason;
    }

    public enum Reason {

        /**
         * reason value for non-tracking cases due to insufficient light
         */
        @Json(name = "insufficient_light")
        INSUFFICIENT_LIGHT,

        /**
         * reason value for non-tracking cases due to insufficient features
         */
        @Json(name = "insufficient_features")
        INSUFFICIENT_FEATURES,

        /**
         * reason value for non-tracking cases due to excessive motion
         */
        @Json(name = "excessive_motion")
        EXCESSIVE_MOTION;
    }
}
