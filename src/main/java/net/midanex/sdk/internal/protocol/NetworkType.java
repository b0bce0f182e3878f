/*
 * Fixes the four network type codes sent to the engine, 0 to 3, which are the same values as
 * NetworkProbe's TYPE_ constants, and names them. Other codes come back as hex, such as "0x4".
 */
package net.midanex.sdk.internal.protocol;

/** Network types the SDK reports to the engine. */
public final class NetworkType {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    public static final int OTHER = 3;

    private NetworkType() {
    }

    public static String describe(int code) {
        switch (code) {
            case NONE: return "NONE";
            case WIFI: return "WIFI";
            case MOBILE: return "MOBILE";
            case OTHER: return "OTHER";
            default: return "0x" + Integer.toHexString(code);
        }
    }
}
