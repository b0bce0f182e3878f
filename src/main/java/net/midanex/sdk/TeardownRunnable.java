package net.midanex.sdk;

/** Ends the session off the caller's thread. */
final class TeardownRunnable implements Runnable {
    private final Rtcc rtcc;

    TeardownRunnable(Rtcc rtcc) {
        this.rtcc = rtcc;
    }

    @Override
    public void run() {
        rtcc.teardownInternal();
    }
}
