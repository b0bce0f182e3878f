package net.midanex.sdk.internal.protocol;

/** Parameter of the video and share reports: stopped or started. */
public final class ShareParam {
    public static final int STOPPED = 0;
    public static final int STARTED = 1;

    private ShareParam() {
    }

    public static String describe(int code) {
        switch (code) {
            case STOPPED: return "STOPPED";
            case STARTED: return "STARTED";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
