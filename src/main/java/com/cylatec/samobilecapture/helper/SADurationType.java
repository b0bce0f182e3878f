package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * How long a short message stays (Toast lengths).
 */
@Keep
public enum SADurationType {
    SHORT, LONG
}
