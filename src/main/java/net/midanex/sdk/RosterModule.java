package net.midanex.sdk;

import androidx.annotation.NonNull;

/** The roster module of a session; the roster's presence is kept by {@link PresenceModule}. */
public class RosterModule {

    /** The engine's roster hooks. */
    interface Mode {
        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Rtcc rtcc;
    private final Mode mode;

    RosterModule(@NonNull Rtcc rtcc, @NonNull Mode mode) {
        this.rtcc = rtcc;
        this.mode = mode;
    }
}
