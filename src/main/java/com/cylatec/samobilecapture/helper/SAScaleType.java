package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * How the camera preview fills its view.
 */
@Keep
public enum SAScaleType {
    CenterCrop, FitCenter
}
