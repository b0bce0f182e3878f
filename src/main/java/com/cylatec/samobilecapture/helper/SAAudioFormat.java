package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * File format of a recorded sentence.
 */
@Keep
public enum SAAudioFormat {
    WAV
}
