package com.lanmezo.universal.fcm.messages;

import com.squareup.moshi.Json;

/**
 * Container for the pincode message payloads. Each nested class pairs a TYPE value with the id
 * read from the JSON "id" field, and they differ only in TYPE.
 */
public class Code {

    /**
     * Payload of FCM message to notify pincode creation
     */
    public static class Created {

        public static final String TYPE = "pincode-created";
        @Json(name = "id")
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Payload of FCM message to notify pincode resending
     */
    public static class Resent {

        public static final String TYPE = "pincode-resent";
        @Json(name = "id")
        private String id;

        public String getId() {
            return id;
        }
    }

    /**
     * Payload of FCM message to notify pincode destruction
     */
    public static class Destroyed {

        public static final String TYPE = "pincode-destroyed";

        @Json(name = "id")
        private String id;

        public String getId() {
            return id;
        }
    }
}
