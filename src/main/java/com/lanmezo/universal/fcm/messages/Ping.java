/*
 * Payload of a "ping" message with text and title; getTitle substitutes a fixed default title when
 * none is sent.
 */
package com.lanmezo.universal.fcm.messages;

import com.squareup.moshi.Json;

public class Ping {

    public static final String TYPE = "ping";

    @Json(name = "text")
    private String text;

    @Json(name = "title")
    private String title;

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title == null ? "\uD83D\uDD25 Firebase Cloud Messaging" : title;
    }
}
