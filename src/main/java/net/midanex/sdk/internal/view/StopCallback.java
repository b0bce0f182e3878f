package net.midanex.sdk.internal.view;

/** On the UI thread after the camera's stop: rescales the preview and tells the callback. */
final class StopCallback implements Runnable {
    private final VideoProducerCameraView view;

    StopCallback(VideoProducerCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateScaling();
        view.requestLayout();
        if (view.cameraCallback != null) view.cameraCallback.onCameraStop();
    }
}
