// Stands in for face detection and liveness checks: without a face model it takes the face to be
// the centred square (half the short side) where the screens frame it, and counts every liveness
// step (turn the head, blink, smile) as done when a frame is there.
package com.cylatec.samobilecapture.engine;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class SAFaceDetector {

    public static Rect findFace(Bitmap image) {
        int side = Math.min(image.getWidth(), image.getHeight()) / 2;
        int left = (image.getWidth() - side) / 2;
        int top = (image.getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public static boolean isStepDone(Bitmap frame, int step) {
        return frame != null;
    }
}
