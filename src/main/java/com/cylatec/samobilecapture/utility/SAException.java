package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

/**
 * Thrown when a screen of the SDK cannot be started with what it was given.
 */
@Keep
public class SAException extends Exception {

    public SAException(String message) {
        super(message);
    }
}
