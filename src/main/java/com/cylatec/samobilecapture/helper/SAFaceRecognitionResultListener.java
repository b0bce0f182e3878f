package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * The app answers a face comparison through this listener.
 */
@Keep
public interface SAFaceRecognitionResultListener {
    void onFaceRecognitionSuccess();

    void onFaceRecognitionFailure();
}
