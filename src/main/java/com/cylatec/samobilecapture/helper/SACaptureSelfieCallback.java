package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * The app compares the selfie with the person's face and answers through resultListener.
 */
@Keep
public interface SACaptureSelfieCallback {
    void onCaptureSelfieFaceRecognition(@NonNull byte[] selfieImage, SAFaceRecognitionResultListener resultListener);
}
