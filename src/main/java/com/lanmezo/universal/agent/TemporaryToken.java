/*
 * Models a temporary token request, sent through Moshi as a temporary-tokens resource. The public
 * factories create SMS or email tokens that have a recipient and no id. createResend reuses an
 * existing token's id and sends only the action resend. The sent flag carries the ClientOnly
 * marker and no @Json name, unlike the other fields.
 */
package com.lanmezo.universal.agent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.ClientOnly;
import com.squareup.moshi.Json;

public class TemporaryToken {

    /**
     * Holds one of two shapes: either media, recipient and country code with a null action, or
     * only the action with everything else null.
     */
    static class TemporaryTokenAttributes {

        TemporaryTokenAttributes(Media media, String recipient, String countryCode) {
            super();
            this.media = media;
            this.recipient = recipient;
            this.countryCode = countryCode;
            this.action = null;
        }

        TemporaryTokenAttributes(String action) {
            super();
            this.media = null;
            this.recipient = null;
            this.countryCode = null;
            this.action = action;
        }

        @Json(name = "media")
        final Media media;
        @Json(name = "recipient")
        final String recipient;
        @Json(name = "country-code")
        final String countryCode;
        @Json(name = "action")
        final String action;
    }

    public enum Media {
        @Json(name = "sms")
        SMS, @Json(name = "email")
        EMAIL
    }

    public static TemporaryToken createEmail(@NonNull String recipient) {
        return new TemporaryToken(null, new TemporaryTokenAttributes(Media.EMAIL, recipient, null));
    }

    /**
     * Carries over only the id; the given token's media and recipient are not sent again.
     */
    static TemporaryToken createResend(TemporaryToken temporaryToken) {
        return new TemporaryToken(temporaryToken.getId(), new TemporaryTokenAttributes("resend"));
    }

    public static TemporaryToken createSms(@NonNull String recipient, @Nullable String countryCode) {
        return new TemporaryToken(null, new TemporaryTokenAttributes(Media.SMS, recipient, countryCode));
    }

    /**
     * Same as createSms with a null country code.
     */
    public static TemporaryToken createSmsWithoutCountryCode(@NonNull String recipient) {
        return createSms(recipient, null);
    }

    public String getId() {
        return id;
    }

    @Json(name = "id")
    final String id;
    @Json(name = "type")
    final String type;
    @Json(name = "attributes")
    final TemporaryTokenAttributes attributes;

    @ClientOnly
    boolean sent;

    /**
     * Reads through attributes, so it returns null on a resend token; getRecipient behaves the
     * same way.
     */
    public Media getMedia() {
        return attributes.media;
    }

    public String getRecipient(){
        return attributes.recipient;
    }

    public boolean isSent() {
        return sent;
    }

    private TemporaryToken(String id, TemporaryTokenAttributes attributes) {
        super();
        this.type = "temporary-tokens";
        this.id = id;
        this.attributes = attributes;
    }
}
