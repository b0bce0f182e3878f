/*
 * Turns an optional AR start option into the distance unit the AR session uses, and falls back to
 * metric whenever no option or no unit is given.
 */
package com.lanmezo.universal.ar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public class ArConfig {

    @NonNull
    public final DistanceUnit unit;

    private ArConfig(@NonNull DistanceUnit unit) {
        this.unit = unit;
    }

    @NonNull
    public static ArConfig with(@Nullable ArStart arStart) {
        // A missing start option yields metric.
        if (arStart == null) {
            return new ArConfig(DistanceUnit.METRIC);
        }

        switch (arStart.unit()) {
            case IMPERIAL:
                return new ArConfig(DistanceUnit.IMPERIAL);
            case METRIC:
            default:
                return new ArConfig(DistanceUnit.METRIC);
        }
    }
}
