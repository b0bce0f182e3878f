package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * How strictly recognised text is accepted.
 */
@Keep
public enum SAOCRAccuracyLevel {
    Medium
}
