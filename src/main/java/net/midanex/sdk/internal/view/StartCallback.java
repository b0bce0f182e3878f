package net.midanex.sdk.internal.view;

/** On the UI thread after the camera's start: rescales the preview and tells the callback. */
final class StartCallback implements Runnable {
    private final VideoProducerCameraView view;

    StartCallback(VideoProducerCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateScaling();
        view.requestLayout();
        if (view.cameraCallback != null) view.cameraCallback.onCameraStart();
    }
}
