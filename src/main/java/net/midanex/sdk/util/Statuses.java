/*
 * Maps the engine's integer call status codes to readable names for logs.
 */
package net.midanex.sdk.util;

public final class Statuses {
    private Statuses() {
    }

    /** Names of the call status codes the engine reports. */
    public static final class StatusNames {
        /**
         * A code outside the switch falls back to its lowercase hex digits with no prefix. For
         * example 0x7199 gives "7199", and -1 gives "ffffffff".
         */
        public static String nameOf(int status) {
            switch (status) {
                case 0x7120: return "RINGING";
                case 0x7130: return "WAIT_ACTIVE";
                case 0x7131: return "ACTIVE_WEBRTC";
                case 0x7132: return "ACTIVE_DRIVER";
                case 0x7140: return "ENDED_REMOTE";
                case 0x7141: return "ENDED_LOCAL";
                case 0x7142: return "ENDED_DEAD_PARTY";
                case 0x7150: return "PROCEEDING";
                default: return Integer.toHexString(status);
            }
        }
    }
}
