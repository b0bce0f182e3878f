package com.lanmezo.universal.internal.model;

import androidx.annotation.NonNull;

/**
 * The peer's state in the current call, as its data-channel actions tell it.
 */
public class RemoteCallState {

    boolean microMuted;
    boolean videoSending;
    boolean videoPaused;
    boolean flashOn;
    boolean videoCapturing;
    boolean videoEnabled = true;
    boolean sharing;
    boolean sharingContent;
    boolean presenting;
    boolean allowedPointer;
    boolean webShareActive;
    boolean pictureShared;
    boolean photoShared;
    boolean videoMode;
    boolean screencastRunning;
    float zoom = 1f;
    int snapshots;
    @NonNull
    final GpsRequest gpsRequest = new GpsRequest();

    public boolean isMicroMuted() {
        return microMuted;
    }

    public boolean isVideoSending() {
        return videoSending;
    }

    public boolean isVideoPaused() {
        return videoPaused;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public boolean isVideoCapturing() {
        return videoCapturing;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isSharing() {
        return sharing;
    }

    public boolean isSharingContent() {
        return sharingContent;
    }

    public boolean isPresenting() {
        return presenting;
    }

    public boolean isAllowedPointer() {
        return allowedPointer;
    }

    public boolean isWebShareActive() {
        return webShareActive;
    }

    public boolean isPictureShared() {
        return pictureShared;
    }

    public boolean isPhotoShared() {
        return photoShared;
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    public boolean isScreencastRunning() {
        return screencastRunning;
    }

    public float getZoom() {
        return zoom;
    }

    @NonNull
    public GpsRequest getGpsRequest() {
        return gpsRequest;
    }

    public void markSnapshot() {
        snapshots++;
    }
}
