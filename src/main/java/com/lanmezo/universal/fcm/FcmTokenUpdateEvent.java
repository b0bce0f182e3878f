package com.lanmezo.universal.fcm;

import androidx.annotation.Nullable;

/**
 * Event to notify FCM (firebase cloud messaging) token updates
 */
public class FcmTokenUpdateEvent {

    @Nullable
    private final String token;

    /**
     * Token may be null. The constructor is package-private, so only the fcm package creates this
     * event.
     */
    FcmTokenUpdateEvent(@Nullable String token) {
        this.token = token;
    }

    @Nullable
    public String getToken() {
        return token;
    }
}
