package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Given to the app with a failure dialog; the app calls resetProcess to let the capture try again.
 */
@Keep
public interface SACapturePhotoCallback {
    void resetProcess();
}
