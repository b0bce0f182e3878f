/*
 * The capture quality levels a caller can choose, with Default declared first.
 */
package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

@Keep
public enum SACaptureQuality {
    Default,
    Medium,
    Low,
    High
}
