/*
 * Fixes the int codes of the engine's session report commands (event, bad credentials, log) and
 * names any code for logging; unknown codes come back as lowercase hex, such as "0x1300".
 */
package net.midanex.sdk.internal.protocol;

/** Commands of the engine's session reports. */
public final class EventCommand {
    public static final int EVENT = 0x1100;
    public static final int BAD_CREDENTIALS = 0x1200;
    public static final int LOG = 0x1500;

    private EventCommand() {
    }

    public static String describe(int code) {
        switch (code) {
            case EVENT: return "EVENT";
            case BAD_CREDENTIALS: return "BAD_CREDENTIALS";
            case LOG: return "LOG";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
