/*
 * Payload of a "test" message. Its text arrives under the JSON key "content", and the title is
 * returned as sent, possibly null.
 */
package com.lanmezo.universal.fcm.messages;

import com.squareup.moshi.Json;

public class Test {

    public static final String TYPE = "test";

    @Json(name = "content")
    private String text;

    @Json(name = "title")
    private String title;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
