/*
 * Gives the engine's call, video and share report commands fixed int codes and turns any code into
 * a name for log lines. The class holds only constants and this lookup, and cannot be
 * instantiated.
 */
package net.midanex.sdk.internal.protocol;

/** Commands of the engine's call, video and share reports. */
public final class Command {
    public static final int CALL_CREATED = 0x6100;
    public static final int CALL_STATUS = 0x7100;
    public static final int CALL_INFO = 0x7300;
    public static final int SELF_VIDEO = 0x9210;
    public static final int REMOTE_VIDEO = 0x9230;
    public static final int REMOTE_VIDEO_MIX = 0x9240;
    public static final int SHARE_LOCAL = 0x9303;
    public static final int SHARE_REMOTE = 0x9304;

    private Command() {
    }

    /**
     * Known codes get a fixed name; any other code gets its lowercase hex form without padding, so
     * 0x9220 gives "0x9220" and -1 gives "0xffffffff".
     */
    public static String describe(int code) {
        switch (code) {
            case CALL_CREATED: return "CALL_CREATED";
            case CALL_STATUS: return "CALL_STATUS";
            case CALL_INFO: return "CALL_INFO";
            case SELF_VIDEO: return "SELF_VIDEO";
            case REMOTE_VIDEO: return "REMOTE_VIDEO";
            case REMOTE_VIDEO_MIX: return "REMOTE_VIDEO_PARTICIPANT";
            case SHARE_LOCAL: return "SHARE_LOCAL";
            case SHARE_REMOTE: return "SHARE_REMOTE";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
