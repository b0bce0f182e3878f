/*
 * Watches device orientation and restarts the view's camera, if it is already started, whenever
 * the display rotation differs from the last one read.
 */
package net.midanex.sdk.internal.view;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

/** Restarts the camera of the view when the display turns, so the preview follows it. */
final class OrientationListener extends OrientationEventListener {
    private final VideoProducerCameraView view;
    private final WindowManager windowManager;
    /**
     * -1 means no rotation has been read yet, so the first callback only records the current
     * rotation and does not restart.
     */
    private int rotation = -1;

    OrientationListener(VideoProducerCameraView view, Context context, int rate) {
        super(context, rate);
        this.view = view;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int current = windowManager.getDefaultDisplay().getRotation();
        if (rotation != -1 && rotation != current) view.restartOnlyIfAlreadyStarted();
        rotation = current;
    }
}
