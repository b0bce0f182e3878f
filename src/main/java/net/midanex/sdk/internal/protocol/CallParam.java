package net.midanex.sdk.internal.protocol;

/** Parameter of a call-created report: the conference sub-number, or PLAIN for a plain call. */
public final class CallParam {
    public static final int PLAIN = 0xFFFF;

    private CallParam() {
    }

    public static String describe(int code) {
        switch (code) {
            case PLAIN: return "PLAIN";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
