package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.Frame;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.ScreenshareConsumer;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;
import com.lanmezo.universal.session.CallSession;

/**
 * A {@link View} that displays the frames of a remote screenshare, lets the user zoom and pan
 * them, and exchanges pointer and drawing events with the remote side.
 */
@Keep
public class MyScreenshareConsumerView extends View implements ScreenshareConsumer, LocalTouchListener.PointerEventListener, QualityModule.PointerListener {
    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_CONSUMER);

    private QualityModule screenshare;
    private Call call;

    private boolean isStarted;

    // The bitmap used as the source of drawing
    private Bitmap bitmap;
    // For drawing
    @NonNull
    private final Paint bitmapPaint = new Paint();
    @NonNull
    private final RectF dst = new RectF();
    @NonNull
    private final RectF dstCopy = new RectF();
    @NonNull
    private ScaleType scaleType = ScaleType.FIT;
    @NonNull
    private final Runnable requestLayoutRunnable = this::requestLayout;
    @NonNull
    private final DebugOverlay debug = new DebugOverlay();
    private String who;
    @NonNull
    private LocalTouchListener localTouchEventListener;
    @NonNull
    private ScaleGestureListener scaleGestureListener;
    @NonNull
    private ScaleGestureDetector scaleGestureDetector;
    @NonNull
    private DragGestureDetector dragGestureDetector;
    @NonNull
    private Drawing drawing;

    public MyScreenshareConsumerView(Context context) {
        super(context);
        init();
    }

    public MyScreenshareConsumerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyScreenshareConsumerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor nothing below is created, so the gesture and drawing fields stay
        // null.
        if (isInEditMode()) {
            return;
        }
        // This name is only used to tag log messages.
        who = ViewHelper.describe(this);
        bitmapPaint.setAntiAlias(false);
        debug.attach(this);

        localTouchEventListener = new LocalTouchListener(this, dstCopy);
        scaleGestureListener = new ScaleGestureListener();
        scaleGestureDetector = new ScaleGestureDetector(getContext(), scaleGestureListener);
        dragGestureDetector = new DragGestureDetector();
        // Quick scale (double-tap then drag) is turned off so that a single finger stays free for
        // pointing and drawing. The setter only exists from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            scaleGestureDetector.setQuickScaleEnabled(false);
        }

        drawing = new Drawing(getContext());
    }

    @AnyThread
    private void postRequestLayout() {
        // Posting lets this be called from any thread. The layout request then runs on the UI
        // thread.
        post(requestLayoutRunnable);
    }

    /**
     * Grows or shrinks r around its center. Example: a width of 100 with factor 1.5 gives dx = 25,
     * so left moves 25 left, right moves 25 right, and the width becomes 150.
     */
    private static void scale(@NonNull RectF r, float scaleFactor) {
        float width = r.width();
        float height = r.height();
        float dx = (width * scaleFactor - width) / 2f;
        float dy = (height * scaleFactor - height) / 2f;
        r.set(r.left - dx, r.top - dy, r.right + dx, r.bottom + dy);
    }

    private void send(boolean canSend, float x, float y, int type) {
        if (canSend && screenshare != null) {
            screenshare.sendPointer(x, y, type);
        }
    }

    public void configure(@NonNull CallSession cs) {
        this.drawing.configure(cs.config.getRole());
    }

    public class DragGestureDetector {

        float startX, startY;
        float lastX, lastY;
        float offsetX, offsetY;
        boolean dragging = false;
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        public boolean handleTouch(MotionEvent e) {
            int pointers = e.getPointerCount();
            float currentX = e.getX();
            float currentY = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = currentX;
                    lastY = currentY;
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Panning only happens with two or more pointers. Single-finger moves are left
                    // to LocalTouchListener for pointing and drawing.
                    if (pointers > 1) {
                        float dX = currentX - startX;
                        float dY = currentY - startY;

                        // The touch slop is measured from the point where the second pointer went
                        // down. Once dragging is set, it stays true until UP or CANCEL, so the
                        // slop applies once per gesture.
                        if (dragging || Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) {
                            dragging = true;
                            offsetX += (currentX - lastX);
                            offsetY += (currentY - lastY);
                            postInvalidate();
                        }

                        lastX = currentX;
                        lastY = currentY;
                    } else {
                        if (dstCopy.contains(currentX, currentY)) {
                            float deltaX = Math.abs(currentX - dstCopy.left);
                            float dstWidth = dstCopy.width();
                            float deltaY = Math.abs(currentY - dstCopy.top);
                            float dstHeight = dstCopy.height();
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // This is the reference point for the slop check in ACTION_MOVE.
                    startX = currentX;
                    startY = currentY;
                    lastX = currentX;
                    lastY = currentY;
                    float factor = scaleGestureDetector.getCurrentSpan();
                    float anchorX = scaleGestureDetector.getFocusX();
                    float anchorY = scaleGestureDetector.getFocusY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
            }
            return true;
        }

        /**
         * Keeps the zoomed image from leaving a gap. An image smaller than the view is centered on
         * that axis. A larger one has the edge that left a gap moved back to the view's border.
         * Each correction is also added to offsetX/offsetY, so the next draw starts from the
         * clamped position.
         */
        private void clampToBounds() {
            float dY;
            float dX;
            if (dstCopy.height() <= getHeight()) {
                dY = (getHeight() / 2) - dstCopy.centerY();
                if (dY != 0f) {
                    dstCopy.offset(0, dY);
                    offsetY += dY;
                }
            } else if (dstCopy.top < 0 && dstCopy.bottom < getHeight()) {
                dY = getHeight() - dstCopy.bottom;
                dstCopy.offset(0, dY);
                offsetY += dY;
            } else if (dstCopy.bottom > getHeight() && dstCopy.top > 0) {
                dY = -dstCopy.top;
                dstCopy.offset(0, dY);
                offsetY += dY;
            }

            if (dstCopy.width() < getWidth()) {
                dX = (getWidth() / 2) - dstCopy.centerX();
                if (dX != 0) {
                    dstCopy.offset(dX, 0);
                    offsetX += dX;
                }
            } else if (dstCopy.left < 0 && dstCopy.right < getWidth()) {
                dX = getWidth() - dstCopy.right;
                dstCopy.offset(dX, 0);
                offsetX += dX;
            } else if (dstCopy.right > getWidth() && dstCopy.left > 0) {
                dX = -dstCopy.left;
                dstCopy.offset(dX, 0);
                offsetX += dX;
            }
        }
    }

    public class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private float scaleFactor = 1f;
        private float minScale = 1f;
        private float maxScale = 1f;
        private boolean scaling = false;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The first step of a pinch must change the span by 15% before zooming starts, so a
            // two-finger pan does not also zoom. Once scaling, steps of 0.1% count. Returning
            // false makes the detector keep accumulating the factor until the threshold is
            // crossed.
            if (Math.abs(detector.getScaleFactor() - 1f) < (scaling ? 0.001 : 0.15)) {
                return false;
            }
            scaling = true;
            scaleFactor *= detector.getScaleFactor();
            scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale));
            postInvalidate();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            scaling = false;
            super.onScaleEnd(detector);
        }

        public void setScaleBounds(float dimensionalRatio) {
            // Zoom is reset and limited to twice the inverse of the scale type's ratio
            scaleFactor = 1f;
            minScale = 1f;
            // Example: a frame twice the view's size gives a layout scale of 0.5, so maxScale =
            // max(1, 2) * 2 = 4. A frame smaller than the view gives a scale of 2, so maxScale =
            // max(1, 0.5) * 2 = 2.
            maxScale = Math.max(minScale, 1f / dimensionalRatio) * 2;
        }
    }

    @AnyThread
    private void updateScaling() {
        final Bitmap bitmap = this.bitmap;
        // Without a frame, dst keeps its previous layout.
        if (bitmap == null) {
            return;
        }
        final ScaleType scaleType = this.scaleType;
        final RectF dest = this.dst;
        // These may change when there is a screen rotation
        final int widthPixels = getWidth();
        final int heightPixels = getHeight();
        // Lay out the destination rectangle and get the resulting scale
        final float scale = ViewHelper.scale(scaleType, dest, bitmap.getWidth(), bitmap.getHeight(), widthPixels, heightPixels);
        // Let the scale gesture detector know what amplitude of scaling we can reach for
        scaleGestureListener.setScaleBounds(scale);
        // The drawing is kept in unzoomed dst-sized coordinates. This matches the mapping in
        // onPointer.
        drawing.onSizeChanged((int) this.dst.width(), (int) this.dst.height());
    }

    /**
     * Returns a copy of the last received frame with the drawing on it, or, when there is no
     * frame, a rendering of this view.
     *
     * @return null if there is no frame and the view has no size
     */
    @Nullable
    public Bitmap snapshot() {
        Bitmap result;
        if (bitmap == null || bitmap.isRecycled()) {
            int width = getWidth();
            int height = getHeight();
            if (width > 0 && height > 0) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                draw(new Canvas(result));
            } else {
                result = null;
            }

        } else {
            // The copy is mutable so the drawing can be painted onto it without touching the frame
            // being displayed. Here the drawing is drawn at the frame's own size rather than at
            // dst.
            result = bitmap.copy(bitmap.getConfig(), true);
            Canvas c = new Canvas(result);
            drawing.draw(c, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
        }
        return result;
    }

    /**
     * Enable debug overlays. This is UI-related, so it's OK to call in the main thread.
     *
     * @param enabled whether to enable or not
     */
    @UiThread
    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", enabled, who);
        }
        this.debug.setEnabled(enabled);
        invalidate();
    }

    /**
     * Returns whether debug overlays are enabled or not.
     *
     * @return whether debug overlays are enabled or not
     */
    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    /**
     * Sets whether the frame bitmap is filtered when it is drawn scaled.
     *
     * @param filtering whether to enable or not
     */
    @UiThread
    public void setFilterBitmap(boolean filtering) {
        if (log.isDebugEnabled()) {
            log.debug("setFilterBitmap(%b) %s", filtering, who);
        }
        bitmapPaint.setFilterBitmap(filtering);
        invalidate();
    }

    public boolean isFilterBitmap() {
        return bitmapPaint.isFilterBitmap();
    }

    /**
     * By default, the scale type will be {@link ScaleType#FIT}.
     *
     * @param scaleType the scale type that will be used
     */
    @UiThread
    public void setScaleType(@NonNull ScaleType scaleType) {
        if (log.isDebugEnabled()) {
            log.debug("setScaleType(%s) %s", scaleType, who);
        }
        this.scaleType = scaleType;
        updateScaling();
        invalidate();
    }

    /**
     * Returns the current scale type.
     *
     * @return the current scale type
     */
    @NonNull
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void onFrame(@NonNull Frame frame) {
        debug.countFrame();

        // Here we check if the size is different from last frame (we do not check orientation)
        Bitmap prevBitmap = bitmap;
        Bitmap newBitmap = frame.bitmap;
        final int newWidth = newBitmap.getWidth();
        final int newHeight = newBitmap.getHeight();
        // The new bitmap is stored before updateScaling, which reads this.bitmap.
        bitmap = newBitmap;

        // If we do not have a bitmap or its size has changed, recalculate scales
        if (prevBitmap == null || prevBitmap.getWidth() != newWidth || prevBitmap.getHeight() != newHeight) {
            debug.setFrameSize(newWidth, newHeight, false);
            post(this::updateScaling);
            postRequestLayout();
        } else {
            // There is no need to update scaling when size did not change...
            postInvalidate();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale and drag detectors only see events that LocalTouchListener has accepted. A
        // consumed event always returns true.
        if (localTouchEventListener.onTouch(this, event)) {
            scaleGestureDetector.onTouchEvent(event);
            dragGestureDetector.handleTouch(event);
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (localTouchEventListener.onHover(this, event)) {
            return true;
        }
        return super.onHoverEvent(event);
    }

    @Override
    public void onLocalPointer(float x, float y, boolean send) {
        // The type codes 0 pointer, 1 draw and 2 drop match those handled in onPointer.
        send(send, x, y, 0);
    }

    @Override
    public void onLocalDraw(float x, float y, boolean send) {
        send(send, x, y, 1);
    }

    @Override
    public void onLocalDrop(float x, float y) {
        // A drop is always sent, unlike pointer and draw moves.
        send(true, x, y, 2);
    }

    /**
     * Handle remote touch events (pointer, draw etc.) normalized to match screenshare
     * dimensions (0-1 both on x and y for the entire screenshare)
     *
     * @param x    horizontal position of the pointer (values closer to 1 meaning screenshare screen right side, 0 being left side)
     * @param y    vertical position of the pointer  (values closer to 1 meaning screenshare screen bottom side, 0 being top side)
     * @param type type of touch event: 0 pointer, 1 draw, 2 drop, 15 erase
     */
    @Override
    public void onPointer(float x, float y, int type) {
        // Remote coordinates are fractions of the screenshare and are mapped onto dst, without
        // zoom or pan. Example: x = 0.5 on a dst 800 wide gives 400. Types other than 0, 1, 2 and
        // 15 are ignored.
        float dstWidth = dst.width();
        float dstHeight = dst.height();
        switch (type) {
            case 0:
                drawing.performRemotePointer(x * dstWidth, y * dstHeight);
                postInvalidate();
                break;
            case 1:
                drawing.performRemoteDraw(x * dstWidth, y * dstHeight);
                postInvalidate();
                break;
            case 2:
                drawing.performRemoteDrop(x * dstWidth, y * dstHeight);
                postInvalidate();
                break;
            case 15:
                erase();
                postInvalidate();
                break;
        }
    }

    public void erase() {
        drawing.erase();
        postInvalidate();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onStart() {
        if (log.isDebugEnabled()) {
            log.debug("onStart() %s", who);
        }

        isStarted = true;
        debug.start();
    }

    @Override
    public void onStop() {
        if (log.isDebugEnabled()) {
            log.debug("onStop() %s", who);
        }
        isStarted = false;
        debug.stop();
        postInvalidate();
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void onBind(@NonNull Call call) {
        if (log.isDebugEnabled()) {
            log.debug("onBind() %s", who);
        }
        this.call = call;
        this.screenshare = call.getQuality();
        debug.bind(call);
        this.screenshare.setPointerListener((QualityModule.PointerListener) this);
        postInvalidate();

    }

    /**
     * Unbinds this screenshare consumer view from the current call.
     */
    @Override
    public void onUnbind() {
        if (log.isDebugEnabled()) {
            log.debug("onUnbind() %s", who);
        }
        // Expects a prior onBind, since screenshare is only set there.
        screenshare.release();
        this.call = null;
        this.screenshare = null;
        // Clearing the bitmap and dst stops onDraw from drawing a frame until the next onFrame.
        this.bitmap = null;
        this.dst.setEmpty();
        debug.unbind();
        postRequestLayout();
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap drawBitmap = bitmap;
        if (drawBitmap != null && !drawBitmap.isRecycled()) {
            // dstCopy is rebuilt from dst on every draw in this order: pan, zoom around the panned
            // center, then clamp. LocalTouchListener holds the same dstCopy, so local touches map
            // against the last drawn rectangle.
            dstCopy.set(dst);
            // Move the view according to dragging
            dstCopy.offset(dragGestureDetector.offsetX, dragGestureDetector.offsetY);
            // Scale the viewport
            scale(dstCopy, scaleGestureListener.scaleFactor);
            // Ensure the viewport is clamped within the view
            dragGestureDetector.clampToBounds();

            ViewHelper.drawBitmap(canvas, drawBitmap, null, dstCopy, bitmapPaint);
            drawing.draw(canvas, dstCopy);
        }
        debug.draw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        debug.setViewSize(w, h);
        // A new view size recomputes dst and resets the zoom bounds.
        updateScaling();
    }
}
