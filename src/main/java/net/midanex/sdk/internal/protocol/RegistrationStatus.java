/*
 * Fixes the presence registration status codes 0 to 3, offline to away, and turns a code into its
 * name for logs. Any other value is written as unpadded hex, so 4 gives "0x4".
 */
package net.midanex.sdk.internal.protocol;

/** Status of the user's presence registration. */
public final class RegistrationStatus {
    public static final int OFFLINE = 0;
    public static final int ONLINE = 1;
    public static final int BUSY = 2;
    public static final int AWAY = 3;

    private RegistrationStatus() {
    }

    public static String describe(int code) {
        switch (code) {
            case OFFLINE: return "OFFLINE";
            case ONLINE: return "ONLINE";
            case BUSY: return "BUSY";
            case AWAY: return "AWAY";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
