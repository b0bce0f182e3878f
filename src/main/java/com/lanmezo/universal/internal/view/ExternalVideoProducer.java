package com.lanmezo.universal.internal.view;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.Call;
import net.midanex.sdk.CallBindable;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.internal.view.DebugOverlay;

/**
 * A video producer fed by a camera outside the device (a USB camera): it renders into the surface
 * of the preview that shows it, and sends those frames to the call while started and not paused.
 */
public abstract class ExternalVideoProducer implements CallBindable, PausableVideoProducer {

    /** Zooms the external camera by pinching its preview; set by the producer that supports it. */
    @Nullable
    public PinchZoomDetector pinchZoomDetector;
    @NonNull
    private DebugOverlay debug = new DebugOverlay();
    @Nullable
    private SurfaceTexture surfaceTexture;
    @Nullable
    protected ScreenshareTypes.VideoFrameSink sink;
    private boolean started;
    private boolean paused;

    public void setDebugOverlay(@NonNull DebugOverlay debug) {
        this.debug = debug;
    }

    @Nullable
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /** Renders into the given preview's surface from now on. */
    public void attachSurface(@Nullable View preview, @Nullable SurfaceTexture texture) {
        surfaceTexture = texture;
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.VideoFrameSink sink) {
        this.sink = sink;
        debug.bind(call);
    }

    @Override
    public void onUnbind() {
        sink = null;
        debug.unbind();
    }

    @Override
    public void onStart() {
        started = true;
        debug.start();
    }

    @Override
    public void onStop() {
        started = false;
        debug.stop();
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Nullable
    @Override
    public abstract Point getPreviewSize();

    @NonNull
    @Override
    public DebugOverlay getDebugOverlay() {
        return debug;
    }
}
