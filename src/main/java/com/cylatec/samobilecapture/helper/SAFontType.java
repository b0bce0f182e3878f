package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Which of the configured fonts a text uses.
 */
@Keep
public enum SAFontType {
    Regular, Bold
}
