/*
 * Carries the settings for a face photo capture: default capture quality, face mode 0, the folder
 * "sa_photo" and encryption switched on. The class has getters but no setters, so a new instance
 * reports exactly these defaults.
 */
package com.cylatec.samobilecapture.utility;

import androidx.annotation.Keep;
import com.cylatec.samobilecapture.helper.SACaptureQuality;

/**
 * Settings of the face photo capture.
 */
@Keep
public class SACapturePhotoParams extends SAParcel {

    public static final Creator<SACapturePhotoParams> CREATOR = new SerialCreator<>(SACapturePhotoParams.class);

    private SACaptureQuality captureQuality = SACaptureQuality.Default;
    private int faceMode = 0;
    private String folderNameForPhoto = "sa_photo";
    private boolean encryptFile = true;

    public SACapturePhotoParams() {
    }

    public SACaptureQuality getCaptureQuality() { return captureQuality; }

    public int getFaceMode() { return faceMode; }

    public String getFolderNameForPhoto() { return folderNameForPhoto; }

    public boolean isEncryptFile() { return encryptFile; }

    @Override
    public String toString() {
        // Lists every field for logging, so a newly added field belongs here too.
        return "SACapturePhotoParams{" + "captureQuality=" + captureQuality + ", " + "faceMode=" + faceMode + ", " + "folderNameForPhoto=" + folderNameForPhoto + ", " + "encryptFile=" + encryptFile + "}";
    }
}
