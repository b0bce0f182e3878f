package net.midanex.sdk.internal.view;

/** On the UI thread after the camera's resume: rescales the preview and tells the callback. */
final class ResumeCallback implements Runnable {
    private final VideoProducerCameraView view;

    ResumeCallback(VideoProducerCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateScaling();
        view.requestLayout();
        if (view.cameraCallback != null) view.cameraCallback.onCameraResume();
    }
}
