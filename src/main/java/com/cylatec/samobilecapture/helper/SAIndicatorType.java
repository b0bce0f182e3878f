package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Look of the progress indicator.
 */
@Keep
public enum SAIndicatorType {
    iOS
}
