package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The engine's statistics of the session. */
public class StatsModule {

    /** The engine's statistics hooks. */
    interface Mode {
        /** The id under which the engine files the session's statistics, null before login. */
        @Nullable
        String statsId();

        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Mode mode;

    StatsModule(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }

    @Nullable
    public String getStatsId() {
        return mode.statsId();
    }
}
