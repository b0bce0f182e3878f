/*
 * Records the path of the saved photo, the path of the saved face image and one encrypted flag
 * that covers both files. The constructor fixes all three values.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;

/**
 * The saved photo and face image of a photo capture.
 */
@Keep
public class SACapturePhotoResult extends SAParcel {

    public static final Creator<SACapturePhotoResult> CREATOR = new SerialCreator<>(SACapturePhotoResult.class);

    private String photoPath;
    private String facePath;
    private boolean encrypted;

    public SACapturePhotoResult(String photoPath, String facePath, boolean encrypted) {
        this.photoPath = photoPath;
        this.facePath = facePath;
        this.encrypted = encrypted;
    }
}
