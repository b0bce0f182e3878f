/*
 * Fixes the int codes for the action a meeting-point error report concerns and names them for
 * logs. Codes and names match MeetingPointAction one for one, 0 to 14 and 17, so both can be
 * logged the same way.
 */
package net.midanex.sdk.internal.protocol;

/** The action a meeting-point error report is about. */
public final class MeetingPointError {
    public static final int HOST = 0;
    public static final int JOIN = 1;
    public static final int ACCEPT = 2;
    public static final int DENY = 3;
    public static final int CANCEL = 4;
    public static final int STOP = 5;
    public static final int INVITE = 6;
    public static final int LOCK = 7;
    public static final int AUTOACCEPT = 8;
    public static final int DEFAULT = 9;
    public static final int LIST = 10;
    public static final int CREATE = 11;
    public static final int UPDATE = 12;
    public static final int DETAILS = 13;
    public static final int DELETE = 14;
    /**
     * 15 and 16 are skipped, as in MeetingPointAction.
     */
    public static final int JOIN_WITH_HASH = 17;

    private MeetingPointError() {
    }

    /**
     * Known codes map to their constant's name; anything else, including 15, 16 and negatives, is
     * written as unpadded lowercase hex, so 16 gives "0x10".
     */
    public static String describe(int code) {
        switch (code) {
            case HOST: return "HOST";
            case JOIN: return "JOIN";
            case ACCEPT: return "ACCEPT";
            case DENY: return "DENY";
            case CANCEL: return "CANCEL";
            case STOP: return "STOP";
            case INVITE: return "INVITE";
            case LOCK: return "LOCK";
            case AUTOACCEPT: return "AUTOACCEPT";
            case DEFAULT: return "DEFAULT";
            case LIST: return "LIST";
            case CREATE: return "CREATE";
            case UPDATE: return "UPDATE";
            case DETAILS: return "DETAILS";
            case DELETE: return "DELETE";
            case JOIN_WITH_HASH: return "JOIN_WITH_HASH";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
