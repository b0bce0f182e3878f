/*
 * Captures the whole screen through a MediaProjection and mirrors it into an ImageReader via a
 * virtual display. Each frame goes to the call's frame sink with the peer's pointer and drawings
 * painted on top. The static start and stop manage one current instance: start builds the
 * projection from the capture result, replaces any earlier producer and registers the new one with
 * the quality module. The call then drives the instance through onBind, onStart, onStop and
 * onUnbind, while onPointer feeds the peer's marks into a Drawing sized to the screen.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.view.Drawing;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.ScreenshareTypes;

import java.nio.ByteBuffer;

/**
 * Shares the device's screen (the user allowed the capture): frames of the whole screen, with the
 * peer's annotations drawn on them, go to the call as its screenshare.
 */
public class ScreencastProducer implements ScreenshareProducer, QualityModule.PointerListener {

    /**
     * The producer now sharing; start replaces it and stop releases it.
     */
    @Nullable
    private static ScreencastProducer current;

    @NonNull
    private final MediaProjection projection;
    @NonNull
    private final Drawing drawing;
    /**
     * Screen size in pixels and density, read once at creation; the display, the reader and the
     * drawing all use them, so the capture keeps that size.
     */
    private final int width;
    private final int height;
    private final int density;
    @Nullable
    private ImageReader reader;
    @Nullable
    private VirtualDisplay display;
    @Nullable
    private ScreenshareTypes.FrameSink sink;
    @Nullable
    private QualityModule quality;

    private ScreencastProducer(@NonNull Context context, @NonNull MediaProjection projection, @NonNull CallSession session) {
        this.projection = projection;
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.densityDpi;
        drawing = new Drawing(context);
        drawing.configure(session.config.getRole());
        drawing.onSizeChanged(width, height);
    }

    /** Starts sharing the screen with the capture the user allowed (the result of the capture intent). */
    public static void start(@NonNull Activity activity, int resultCode, @Nullable Intent data, @NonNull QualityModule quality, @NonNull CallSession session) {
        final MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // A missing manager, a missing intent or a refused capture all give no projection.
        final MediaProjection projection = manager != null && data != null ? manager.getMediaProjection(resultCode, data) : null;
        if (projection == null) {
            // The peer is told the screencast was denied, and no producer is created.
            DataChannelAction.SCREENCAST_DENY.send();
            return;
        }
        // Any earlier share is released before the new one takes its place.
        stop(activity);
        // The application context is kept so the producer does not hold on to the activity.
        current = new ScreencastProducer(activity.getApplicationContext(), projection, session);
        quality.setProducer(current);
    }

    /** Stops sharing the screen, if shared. */
    public static void stop(@NonNull Context context) {
        final ScreencastProducer producer = current;
        current = null;
        // The quality module is released only while it still holds this producer, so a newer
        // producer registered there is left alone; quality is null if onBind never ran.
        if (producer != null && producer.quality != null && producer.quality.getProducer() == producer) {
            producer.quality.releaseProducer();
        }
        if (producer != null) {
            // Stopping the projection ends the capture whether or not the call had bound the
            // producer.
            producer.projection.stop();
        }
    }

    /** Clears the peer's annotations. */
    public void erase() {
        drawing.erase();
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.FrameSink sink) {
        this.sink = sink;
        // Kept so stop can release the producer and onUnbind can detach the pointer listener.
        this.quality = call.getQuality();
        quality.setPointerListener(this);
    }

    @Override
    public void onStart() {
        // Two buffered images let one frame be processed while the next arrives, and images are
        // handled on the main thread.
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2);
        reader.setOnImageAvailableListener(this::onImage, new Handler(Looper.getMainLooper()));
        // Auto-mirror makes the virtual display copy the screen into the reader's surface at the
        // screen's size and density.
        display = projection.createVirtualDisplay("universal-screencast", width, height, density,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
    }

    @Override
    public void onStop() {
        if (display != null) {
            display.release();
            display = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
        // The peer is told the screencast stopped each time the call stops the producer.
        DataChannelAction.STOPPED_SCREENCAST.send();
    }

    @Override
    public void onUnbind() {
        if (quality != null) {
            quality.setPointerListener(null);
        }
        sink = null;
    }

    @Override
    public boolean isStarted() {
        // Started means a virtual display exists, that is, between onStart and onStop.
        return display != null;
    }

    @Override
    public void onPointer(float x, float y, int type) {
        switch (type) {
            // Coordinates come as fractions of the frame and are scaled to pixels: x 0.5 on a 1080
            // px wide screen lands at 540.
            case 0:
                drawing.performRemotePointer(x * width, y * height);
                break;
            case 1:
                drawing.performRemoteDraw(x * width, y * height);
                break;
            case 2:
                drawing.performRemoteDrop(x * width, y * height);
                break;
            // Type 15 clears all annotations; unknown types are ignored.
            case 15:
                erase();
                break;
            default:
                break;
        }
    }

    private void onImage(ImageReader imageReader) {
        // acquireLatestImage skips to the newest frame, and try-with-resources closes it so the
        // reader, which holds only two, can keep delivering.
        try (Image image = imageReader.acquireLatestImage()) {
            final ScreenshareTypes.FrameSink sink = this.sink;
            // Frames are dropped while no sink is bound.
            if (image == null || sink == null) {
                return;
            }
            final Image.Plane plane = image.getPlanes()[0];
            final ByteBuffer buffer = plane.getBuffer();
            // Rows may be padded past the screen width: a row stride of 4352 bytes at 4 bytes a
            // pixel gives 1088 pixels for a 1080 px screen, so the buffer is copied into a bitmap
            // that wide.
            final int rowWidth = plane.getRowStride() / plane.getPixelStride();
            final Bitmap padded = Bitmap.createBitmap(rowWidth, height, Bitmap.Config.ARGB_8888);
            padded.copyPixelsFromBuffer(buffer);
            final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(frame);
            // Drawing the padded bitmap onto a screen-sized one crops the padding off the right
            // edge.
            canvas.drawBitmap(padded, 0, 0, null);
            // Annotations are painted over the captured frame before it goes to the sink.
            drawing.draw(canvas);
            sink.accept(frame);
        }
    }
}
