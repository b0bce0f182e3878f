/*
 * Mirrors the peer's call state from the actions it sends over the data channel. apply maps each
 * on/off pair of actions to one flag and reads a zoom level from the payload of ZOOMED_CAMERA. It
 * also forwards the location actions that GpsRequest lists to the GpsRequest; any other action
 * changes nothing. The getters report the last value applied. Defaults are false flags, zoom 1,
 * video enabled and no known camera.
 */
package com.lanmezo.universal.internal.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.VideoModule;

/**
 * The peer's state in the current call, as its data-channel actions tell it.
 */
public class RemoteCallState {

    boolean microMuted;
    boolean videoSending;
    boolean videoPaused;
    boolean flashOn;
    boolean videoCapturing;
    /**
     * Starts true, unlike every other flag.
     */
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
    /**
     * 1 means no zoom; the payload of ZOOMED_CAMERA is a percentage and is divided by 100.
     */
    float zoom = 1f;
    @Nullable
    VideoModule.CameraSource cameraSource;
    int snapshots;
    /**
     * Created with the state and kept for its whole life; location actions are forwarded to it.
     */
    @NonNull
    final GpsRequest gpsRequest = new GpsRequest();

    /**
     * Takes in what an action of the peer tells of its state.
     */
    public void apply(@NonNull DataChannelAction action, @Nullable String payload) {
        switch (action) {
            case STARTED_CAMERA:
            case STOPPED_CAMERA:
                // Each pair sets one flag from whichever of its two actions arrived, so the latest
                // message of the pair decides the value.
                videoSending = action == DataChannelAction.STARTED_CAMERA;
                break;
            case STARTED_HOLD:
            case STOPPED_HOLD:
                videoPaused = action == DataChannelAction.STARTED_HOLD;
                break;
            case STARTED_LIGHT:
            case STOPPED_LIGHT:
                flashOn = action == DataChannelAction.STARTED_LIGHT;
                break;
            case STARTED_SHARE:
            case STOPPED_SHARE:
                // A share turns on both sharing and sharingContent, and a stop turns both off.
                sharing = sharingContent = action == DataChannelAction.STARTED_SHARE;
                break;
            case STARTED_PICTURE:
            case STOPPED_PICTURE:
                pictureShared = action == DataChannelAction.STARTED_PICTURE;
                break;
            case STARTED_SNAPSHOT:
            case STOPPED_SNAPSHOT:
                photoShared = action == DataChannelAction.STARTED_SNAPSHOT;
                break;
            case STARTED_PLAYER:
            case STOPPED_PLAYER:
                videoMode = action == DataChannelAction.STARTED_PLAYER;
                break;
            case SCREENCAST_ACCEPT:
            case STOPPED_SCREENCAST:
                // The screencast counts as running once the peer accepts it: SCREENCAST_ACCEPT
                // sets both screencastRunning and presenting, and STOPPED_SCREENCAST clears both.
                screencastRunning = presenting = action == DataChannelAction.SCREENCAST_ACCEPT;
                break;
            case START_MUTE:
            case STOP_MUTE:
                microMuted = action == DataChannelAction.START_MUTE;
                break;
            case SETTED_CAMERA_FRONT:
            case SETTED_CAMERA_REAR:
                // Only SETTED_CAMERA_REAR reaches the other branch, which maps it to BACK.
                cameraSource = action == DataChannelAction.SETTED_CAMERA_FRONT ? VideoModule.CameraSource.FRONT : VideoModule.CameraSource.BACK;
                break;
            case ZOOMED_CAMERA:
                try {
                    // A payload of 150 gives 1.5f. A null payload becomes the text null, which
                    // fails to parse, so like any non-number it leaves the zoom unchanged.
                    zoom = Integer.parseInt(String.valueOf(payload)) / 100f;
                } catch (NumberFormatException e) {
                    // not a zoom level: the last one stays
                }
                break;
            default:
                // Remaining actions change state only when GpsRequest.locationActions contains
                // them.
                if (GpsRequest.locationActions.contains(action)) {
                    gpsRequest.handleAction(action, payload);
                }
                break;
        }
    }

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

    /** The peer's camera, once it told which. */
    @Nullable
    public VideoModule.CameraSource getCameraSource() {
        return cameraSource;
    }

    public float getZoom() {
        return zoom;
    }

    @NonNull
    public GpsRequest getGpsRequest() {
        return gpsRequest;
    }

    public void markSnapshot() {
        // One more snapshot per call; nothing in this class resets the count.
        snapshots++;
    }
}
