package net.midanex.sdk;

import androidx.annotation.NonNull;

/** The engine's utility hooks of a session. */
public class UtilsModule {

    interface Mode {
        Mode DEFAULT = (Mode) Rtcc.NativeInterface.DEFAULT;
    }

    private final Mode mode;

    UtilsModule(@NonNull Mode mode) {
        this.mode = mode;
    }
}
