/*
 * A callback that the capture flow uses to report a finished result or an error type, to hand over
 * two image byte arrays for face recognition along with a listener for the answer, and to ask the
 * host to show face detection or face recognition failure dialogs with a callback.
 */
package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cylatec.samobilecapture.utility.SACapturePhotoResult;

@Keep
public interface SACapturePhotoListener {
    void onCapturePhotoDone(SACapturePhotoResult cpResult);

    void onCapturePhotoError(SACapturePhotoErrorType ccErrorType);

    void onCapturePhotoFaceRecognition(@NonNull byte[] imageBytes1, @NonNull byte[] imageBytes2, SAFaceRecognitionResultListener resultListener);

    void showFaceDetectionFailureDialog(SACapturePhotoCallback callback);

    void showFaceRecognitionFailureDialog(SACapturePhotoCallback callback);
}
