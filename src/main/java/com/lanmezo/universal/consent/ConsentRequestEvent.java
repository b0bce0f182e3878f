package com.lanmezo.universal.consent;

import androidx.annotation.NonNull;

/**
 * Event to notify that consent is requested to be acquired from the app user.
 */
public class ConsentRequestEvent {

    @NonNull
    private final ConsentRecord request;

    /**
     * Public constructor. The record is held as given and returned by getRequest().
     */
    public ConsentRequestEvent(@NonNull ConsentRecord request) {
        this.request = request;
    }

    @NonNull
    public ConsentRecord getRequest() {
        return request;
    }
}
