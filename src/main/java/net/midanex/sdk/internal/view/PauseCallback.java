package net.midanex.sdk.internal.view;

/** On the UI thread after the camera's pause: rescales the preview and tells the callback. */
final class PauseCallback implements Runnable {
    private final VideoProducerCameraView view;

    PauseCallback(VideoProducerCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateScaling();
        view.requestLayout();
        if (view.cameraCallback != null) view.cameraCallback.onCameraPause();
    }
}
