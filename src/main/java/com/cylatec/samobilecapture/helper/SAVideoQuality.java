package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Recording quality of screen and video records.
 */
@Keep
public enum SAVideoQuality {
    Standard
}
