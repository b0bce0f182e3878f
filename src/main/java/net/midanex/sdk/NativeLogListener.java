package net.midanex.sdk;

import net.midanex.sdk.util.Logger;

/** Passes the level of the NATIVE log category on to the engine. */
final class NativeLogListener implements Logger.LevelListener {
    private final Rtcc rtcc;

    NativeLogListener(Rtcc rtcc) {
        this.rtcc = rtcc;
    }

    @Override
    public void onLevelChanged(int level) {
        rtcc.nativeInterface.setCallMode(level);
    }
}
