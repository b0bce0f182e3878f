package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Told why the selfie capture could not run.
 */
@Keep
public interface SACaptureSelfieErrorCallback {
    void onCaptureSelfieError(SACapturePhotoErrorType errorType);
}
