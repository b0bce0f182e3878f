package net.midanex.sdk;

import net.midanex.sdk.util.Logger;

/** Runs once in the background after the engine is loaded: looks up the local address early. */
final class NativeInitializer implements Runnable {
    private final Rtcc rtcc;

    NativeInitializer(Rtcc rtcc) {
        this.rtcc = rtcc;
    }

    @Override
    public void run() {
        Logger.get(Logger.LogCategory.NATIVE).debug("engine ready, local address %s", Rtcc.jni_getLocalIp());
    }
}
