/*
 * Lists the int codes an engine session EVENT report carries as its parameter: link loss,
 * authentication, retries, keep-alives, connection outcomes and server disconnects. A lookup turns
 * any code into a name for logging.
 */
package net.midanex.sdk.internal.protocol;

/** Parameters of the engine's session EVENT report. */
public final class EventParam {
    public static final int LINK_DOWN = 0x1110;
    public static final int AUTHENTICATED = 0x1120;
    public static final int RETRY = 0x1150;
    public static final int KEEP_ALIVE = 0x1160;
    public static final int CONNECT_FAILED = 0x11A3;
    public static final int HAP_FAILED = 0x11A4;
    public static final int READY_TO_AUTHENTICATE = 0x11A7;
    public static final int CONNECTED = 0x11C0;
    public static final int SERVER_DISCONNECTED = 0x11C1;

    private EventParam() {
    }

    /**
     * Each listed constant maps to its own name; anything else, such as 0x11A5, which falls
     * between listed codes, is returned as "0x11a5".
     */
    public static String describe(int code) {
        switch (code) {
            case LINK_DOWN: return "LINK_DOWN";
            case AUTHENTICATED: return "AUTHENTICATED";
            case RETRY: return "RETRY";
            case KEEP_ALIVE: return "KEEP_ALIVE";
            case CONNECT_FAILED: return "CONNECT_FAILED";
            case HAP_FAILED: return "HAP_FAILED";
            case READY_TO_AUTHENTICATE: return "READY_TO_AUTHENTICATE";
            case CONNECTED: return "CONNECTED";
            case SERVER_DISCONNECTED: return "SERVER_DISCONNECTED";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
