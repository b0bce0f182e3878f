package com.cylatec.samobilecapture.helper;

import androidx.annotation.Keep;

/**
 * Why a photo capture could not run.
 */
@Keep
public enum SACapturePhotoErrorType {
    MODELS_NOT_LOADED, CAMERA_NOT_OPENED, LIBRARY_NOT_LOADED, NOT_INITIALIZED
}
