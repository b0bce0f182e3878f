/*
 * Receives the result of each camera autofocus pass and only records it, as a debug line in the
 * video-producer log category, changing nothing in the camera.
 */
package net.midanex.sdk.internal.view;

import android.hardware.Camera;

import net.midanex.sdk.util.Logger;

final class AutoFocusCallback implements Camera.AutoFocusCallback {
    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);
    private final VideoProducerCameraView view;

    AutoFocusCallback(VideoProducerCameraView view) {
        this.view = view;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        log.debug("onAutoFocus(%b)", success);
    }
}
