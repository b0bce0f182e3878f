/*
 * Fixes the two command codes of the engine's meeting-point reports, a pushed event and a
 * response, and names any code for logs, using lowercase hex for unknown ones.
 */
package net.midanex.sdk.internal.protocol;

/** Commands of the engine's meeting-point reports. */
public final class MeetingPointCommand {
    public static final int EVENT = 0x3000;
    public static final int RESPONSE = 0x3010;

    private MeetingPointCommand() {
    }

    public static String describe(int code) {
        switch (code) {
            case EVENT: return "EVENT";
            case RESPONSE: return "RESPONSE";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
