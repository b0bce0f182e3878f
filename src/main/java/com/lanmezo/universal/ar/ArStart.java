/*
 * Carries the distance unit chosen when an AR session starts, read from the JSON key "unit".
 */
package com.lanmezo.universal.ar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.moshi.Json;

import com.lanmezo.universal.api.ApiName;

/**
 * ARSession start option
 */
@Keep
public final class ArStart {

    @Json(name = "unit")
    @Nullable
    private final Unit unit;

    private ArStart(@Nullable Unit unit) {
        this.unit = unit;
    }

    @NonNull
    public Unit unit() {
        // An absent or null unit reads as METRIC, so callers such as ArConfig.with never receive
        // null.
        return this.unit == null ? Unit.METRIC : this.unit;
    }

    @ApiName(
            name = "METRIC"
    )
    public enum Unit {
        @Json(name = "metric")
        METRIC,
        @Json(name = "imperial")
        IMPERIAL;
    }
}
