/*
 * Shows an external video producer's frames on a TextureView, fitting the preview into the view
 * with a transform matrix and keeping a debug overlay sized to the view. restoreProducer hands a
 * producer to the view. If that producer already owns a SurfaceTexture, the texture is set back on
 * this view; otherwise renderPreview attaches the view's own texture once it is available, and
 * onSurfaceTextureAvailable triggers that too. The view registers as a device listener while
 * attached to a window and unregisters on detach.
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.lanmezo.uvc.Device;
import com.lanmezo.uvc.DeviceListener;
import com.lanmezo.uvc.DeviceManager;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

public class UvcPreview extends TextureView implements TextureView.SurfaceTextureListener, DeviceListener {
    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);

    @NonNull
    final DebugOverlay sizeTracker = new DebugOverlay();

    /**
     * Never changed in this class; it decides how updateTransform places the preview rectangle
     * inside the view.
     */
    private ScaleType scaleType = ScaleType.FIT;
    private final Matrix transformMatrix = new Matrix();
    private final RectF viewRect = new RectF();
    private final RectF previewRect = new RectF();
    @NonNull
    private final Dimensions measuredSize = new Dimensions();
    /**
     * Label from ViewHelper.describe, used only in debug logging.
     */
    private String deviceName;
    private ExternalVideoProducer producer;

    public UvcPreview(Context context) {
        super(context);
        init();
    }

    public UvcPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UvcPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDeviceAttached(@NonNull Device device) {
    }

    @Override
    public void onDeviceDetached(@NonNull Device device) {
    }

    @Override
    public void onDevicePermissionDenied(@NonNull Device device) {
    }

    @Override
    public void onDevicePermissionGranted(@NonNull Device device) {
    }

    private void init() {
        if (isInEditMode()) {
            return;
        }

        setSurfaceTextureListener(this);

        deviceName = ViewHelper.describe(this);
        sizeTracker.attach(this);
    }

    /**
     * viewRect keeps left and top at 0, so only right and bottom are refreshed. The matrix maps
     * the whole view onto the preview rectangle scaled for scaleType, so the texture keeps the
     * preview's proportions inside the view.
     */
    private void updateTransform() {
        Point previewSize = getPreviewSize();
        viewRect.right = getWidth();
        viewRect.bottom = getHeight();

        ViewHelper.scale(scaleType, previewRect, previewSize.x, previewSize.y, viewRect.right, viewRect.bottom);
        transformMatrix.setRectToRect(viewRect, previewRect, Matrix.ScaleToFit.FILL);

        setTransform(transformMatrix);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returns early for the producer already held, so the overlay and texture are not set twice.
     * setSurfaceTexture exists only from API 16, hence the version check, and any exception it
     * throws is only logged. Without a producer texture, renderPreview attaches this view's
     * texture if one is available.
     */
    public void restoreProducer(@NonNull ExternalVideoProducer producer) {
        Log.d("UvcPreview", "restore() called with: producer = [" + producer + "]");
        if (this.producer == producer) {
            Log.d("UvcPreview", "restore: ignore same producer");
            return;
        }

        producer.setDebugOverlay(sizeTracker);

        this.producer = producer;
        final SurfaceTexture texture = this.producer.getSurfaceTexture();
        if (texture != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Log.d("UvcPreview", "restore: override texture [" + texture + "]");
                try {
                    setSurfaceTexture(texture);
                } catch (Exception e) {
                    log.debug("%s", e);
                }
            }
        } else {
            renderPreview();
        }
    }

    @NonNull
    public Point getPreviewSize() {
        if (producer != null) {
            final Point size = producer.getPreviewSize();
            if (size != null) {
                return size;
            }
        }

        // default size while the producer has no preview size
        return new Point(640, 480);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registration is paired with removal in onDetachedFromWindow, and both are skipped in the
        // layout editor.
        super.onAttachedToWindow();
        Log.d("UvcPreview", "onAttachedToWindow() called");

        if (isInEditMode()) {
            return;
        }

        DeviceManager.instance(getContext().getApplicationContext()).addDeviceListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("UvcPreview", "onDetachedFromWindow() called");

        if (isInEditMode()) {
            return;
        }

        DeviceManager.instance(getContext().getApplicationContext()).removeDeviceListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skips super.onMeasure and sizes from the preview size, which is 640x480 until a producer
        // reports one.
        ViewHelper.measure(measuredSize, getPreviewSize(), widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredSize.width, measuredSize.height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        sizeTracker.setViewSize(w, h);
    }

    /**
     * Needs both a producer and an available surface; if the surface is not ready yet,
     * onSurfaceTextureAvailable calls this again later. requestLayout re-measures to the
     * producer's preview size, and updateTransform refits the picture to the current size.
     */
    public void renderPreview() {
        Log.d("UvcPreview", "trigger() called");
        if (producer != null) {
            if (isAvailable()) {
                producer.attachSurface(this, getSurfaceTexture());
                requestLayout();
                updateTransform();
            }
        } else {
            Log.w("UvcPreview", "onSurfaceTextureAvailable: producer == null");
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.d("UvcPreview", "onSurfaceTextureAvailable() called with: surface = [" + surface + "], width = [" + width + "], height = [" + height + "]");
        renderPreview();
    }

    /**
     * Returning false while the producer is started keeps the SurfaceTexture alive for the
     * producer, so a later restoreProducer can set it again. Returning true lets TextureView
     * release it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.d("UvcPreview", "onSurfaceTextureDestroyed() called with: surface = [" + surface + "]");
        final boolean r = (producer == null || !producer.isStarted());
        Log.d("UvcPreview", "onSurfaceTextureDestroyed: release surface = " + r);
        return r;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void setDebugEnabled(boolean enabled) {
        log.debug("setDebugEnabled(%b) %s", enabled, deviceName);

        sizeTracker.setEnabled(enabled);
    }

}
