/*
 * Fixes the int codes of the meeting-point events the cloud pushes, numbered 1 to 11, and names
 * any code for logs.
 */
package net.midanex.sdk.internal.protocol;

/** Meeting-point events the cloud pushes; 8 to 10 are the lock codes. */
public final class MeetingPointEvent {
    public static final int HOSTED = 1;
    public static final int STOPPED = 2;
    public static final int DELETED = 3;
    public static final int JOIN_REQUEST = 4;
    public static final int ACCEPTED = 5;
    public static final int DENIED = 6;
    public static final int CANCELLED = 7;
    /**
     * LOCKED, AUTO_ACCEPT and DEFAULT sit at 8 to 10. That is one above the LOCK, AUTOACCEPT and
     * DEFAULT action codes 7 to 9 in MeetingPointAction.
     */
    public static final int LOCKED = 8;
    public static final int AUTO_ACCEPT = 9;
    public static final int DEFAULT = 10;
    public static final int INVITED = 11;

    private MeetingPointEvent() {
    }

    /**
     * No event uses 0, so describe(0) returns "0x0", as it does for any unlisted code.
     */
    public static String describe(int code) {
        switch (code) {
            case HOSTED: return "HOSTED";
            case STOPPED: return "STOPPED";
            case DELETED: return "DELETED";
            case JOIN_REQUEST: return "JOIN_REQUEST";
            case ACCEPTED: return "ACCEPTED";
            case DENIED: return "DENIED";
            case CANCELLED: return "CANCELLED";
            case LOCKED: return "LOCKED";
            case AUTO_ACCEPT: return "AUTO_ACCEPT";
            case DEFAULT: return "DEFAULT";
            case INVITED: return "INVITED";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
