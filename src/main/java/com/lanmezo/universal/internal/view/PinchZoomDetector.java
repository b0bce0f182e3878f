/*
 * Feeds touch events to a ScaleGestureDetector and turns each scale step into a zoom level kept
 * between 0 and 1, passing the new level to its listener every step.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

/**
 * Turns a pinch into a zoom level from 0 (none) to 1 (the most), told to its listener as it changes.
 */
public class PinchZoomDetector extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    public interface OnScaleListener {
        void onScale(float zoom);
    }

    @NonNull
    private final ScaleGestureDetector detector;
    @NonNull
    private final OnScaleListener listener;
    private float zoom;

    public PinchZoomDetector(@NonNull Context context, @NonNull OnScaleListener listener) {
        this.detector = new ScaleGestureDetector(context, this);
        this.listener = listener;
    }

    public boolean onTouchEvent(@NonNull MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    public boolean isScaling() {
        return detector.isInProgress();
    }

    public void reset() {
        // Resets quietly: the listener is not told.
        zoom = 0f;
    }

    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Adds this step's change in scale, e.g. zoom 0.5 with factor 1.1 gives 0.6; setZoom
        // clamps the sum.
        setZoom(zoom + (detector.getScaleFactor() - 1f));
        listener.onScale(zoom);
        // Returning true makes the detector measure the next factor from this event, so steps add
        // up rather than compound.
        return true;
    }
}
