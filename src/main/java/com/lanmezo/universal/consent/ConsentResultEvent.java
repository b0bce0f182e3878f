package com.lanmezo.universal.consent;

import androidx.annotation.NonNull;

/**
 * Event to notify result for the consent request
 * declined or not
 */

public class ConsentResultEvent {

    @NonNull
    private final ConsentRecord result;

    /**
     * Package-private, so only the consent package can create results.
     */
    ConsentResultEvent(@NonNull ConsentRecord result) {
        this.result = result;
    }

    @NonNull
    public ConsentRecord getResult() {
        return result;
    }
}
