/*
 * Hosts one SurfaceView and starts a CameraSource on it only when both a source has been given and
 * the surface exists. Calls to start and the surface callback may arrive in either order: each
 * records its half in cameraSource or surfaceAvailable and then tries startIfReady, so the source
 * starts on whichever comes second.
 */
package com.cylatec.samobilecapture.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * Shows the preview of a camera source; the source starts once the surface is ready.
 */
public class SACameraSourcePreview extends ViewGroup {

    private final SurfaceView surfaceView;
    private CameraSource cameraSource;
    /**
     * Set and cleared by the surface callbacks; the source may only be started on the holder while
     * this is true.
     */
    private boolean surfaceAvailable = false;

    public SACameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceAvailable = true;
                try {
                    startIfReady();
                } catch (IOException | SecurityException e) {
                    stop();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceAvailable = false;
            }
        });
        addView(surfaceView);
    }

    /**
     * Start errors go to the caller; if the surface is not created yet, the source is only stored
     * and starts later in surfaceCreated.
     */
    public void start(CameraSource cameraSource) throws IOException, SecurityException {
        this.cameraSource = cameraSource;
        startIfReady();
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    private void startIfReady() throws IOException, SecurityException {
        if (surfaceAvailable && cameraSource != null) {
            cameraSource.start(surfaceView.getHolder());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The surface fills this view; layout coordinates are relative to the view, so the size is
        // right minus left by bottom minus top.
        surfaceView.layout(0, 0, right - left, bottom - top);
    }
}
