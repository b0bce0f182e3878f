/*
 * Shows a picture and streams it, with a drawing overlay, as screenshare frames. The picture is
 * loaded with Glide twice: first into the view itself, while the source size is recorded, then
 * again at no more than 2073600 pixels into an OffScreenBitmap. Between onStart and onStop, a
 * background HandlerThread composites that bitmap and the Drawing into a buffer and pushes it to
 * the FrameSink supplied by onBind, about every 200 ms. Remote pointer events from QualityModule
 * and local events from LocalTouchListener update the Drawing and trigger redraws. The sender
 * thread reads sink, offScreenBitmap and isStarted, which the callbacks on other threads change.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanmezo.universal.internal.model.DataChannelAction;

import java.lang.ref.WeakReference;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ViewHelper;
import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.session.CallSession;

/**
 * A UI component that can be used to provide screen activity data. This {@link ImageView}
 * provides screenshare data for the other peer to receive and display, from a picture
 * set with the {@link #loadUri(Uri, boolean)} method.
 * <p>
 * A {@link ScreenshareTypes.FrameSink} will be called for you while the producer is started.
 * Remote pointer events are drawn over the picture; local touch and hover events are
 * passed to {@link #localTouchEventListener}.
 */
@SuppressLint("AppCompatCustomView")
@Keep
public class MyScreenshareProducerImageView
    extends ImageView
    implements ScreenshareProducer, LocalTouchListener.PointerEventListener, QualityModule.PointerListener {

    /**
     * Static so the static Glide listener classes below can log without a view reference.
     */
    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_PRODUCER);

    /**
     * Receives source, frame and view sizes and sending status, and is drawn last in onDraw so it
     * sits on top of the overlay.
     */
    @NonNull
    final DebugOverlay debug = new DebugOverlay();
    /**
     * Assigned only by init() outside edit mode, like localTouchEventListener.
     */
    @NonNull
    private Drawing drawing;
    @NonNull
    private LocalTouchListener localTouchEventListener;

    /**
     * A new thread and handler are created on every onStart, and the thread quits once
     * MESSAGE_RELEASE is handled after onStop.
     */
    private HandlerThread senderHandlerThread;
    private SenderHandler senderHandler;

    /**
     * Replaced by useBitmap and released on the sender thread by releaseResources. The sender loop
     * reads it at each MESSAGE_SEND.
     */
    private OffScreenBitmap offScreenBitmap;
    private String who;
    /**
     * Non-null only between onBind and onUnbind. While it is null, the sender loop keeps polling
     * but pushes nothing.
     */
    private ScreenshareTypes.FrameSink sink;
    private QualityModule screenshare;
    private boolean isStarted;
    /**
     * Kept so onStart can reload the picture after a stop. unloadUri clears it.
     */
    private Uri pictureUri;

    public MyScreenshareProducerImageView(Context context) {
        super(context);
        init();
    }

    public MyScreenshareProducerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyScreenshareProducerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // For the sake of Layout Editor, do nothing.
        if (isInEditMode()) {
            return;
        }

        who = ViewHelper.describe(this);
        debug.attach(this);
        localTouchEventListener = new LocalTouchListener(this);
        drawing = new Drawing(getContext());
    }

    /**
     * Recycles the current buffer, so the sender loop sees an unusable bitmap and retries until
     * the new one arrives. The same Dimensions object goes to the downsample strategy, which fills
     * it with the source size, and to the listener, which passes it on to loadRawData. This lets
     * the second load size itself from the full source rather than from the fitted bitmap shown in
     * the view.
     */
    final void loadInitialData() {
        if (offScreenBitmap != null) {
            offScreenBitmap.recycle();
        }

        final Dimensions size = new Dimensions();
        Glide.with(getContext().getApplicationContext()).asBitmap()
                   .load(pictureUri)
                   .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                     .fitCenter()
                         .downsample(new InitialDownsampleStrategy(size)))
                   .listener(new InitialLoadListener(this, size))
                   .into(this);
    }

    /**
     * Scales like AT_LEAST and records the undecoded source size into the shared holder for the
     * later full-quality load.
     */
    private static class InitialDownsampleStrategy extends DownsampleStrategy {
        private final Dimensions sizeHolder;

        private InitialDownsampleStrategy(Dimensions sizeHolder) {
            this.sizeHolder = sizeHolder;
        }

        @Override
        public DownsampleStrategy.SampleSizeRounding getSampleSizeRounding(int width, int height, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.AT_LEAST.getSampleSizeRounding(width, height, requestedWidth, requestedHeight);
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Remember the size of the source the first time it is seen
            if (sizeHolder.width == 0 && sizeHolder.height == 0) {
                sizeHolder.width = sourceWidth;
                sizeHolder.height = sourceHeight;
            }
            return DownsampleStrategy.AT_LEAST.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
        }
    }

    /**
     * Holds the view weakly so a pending request does not keep a detached view alive. Both
     * callbacks return false, so Glide still delivers the result or failure to the ImageView
     * target.
     */
    private static class InitialLoadListener implements RequestListener<Bitmap> {
        private final WeakReference<MyScreenshareProducerImageView> viewRef;
        private final Dimensions sizeHolder;

        InitialLoadListener(MyScreenshareProducerImageView view, Dimensions sizeHolder) {
            this.viewRef = new WeakReference<>(view);
            this.sizeHolder = sizeHolder;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            log.error("Unable to load Initial resource", e);

            final MyScreenshareProducerImageView view = viewRef.get();
            // Clearing pictureUri through unloadUri keeps a later onStart from retrying the failed
            // load. It also erases the overlay and sends STOPPED_PICTURE.
            if (view != null && view.isStarted()) {
                // Prevent loading again
                view.unloadUri();
            }
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            final MyScreenshareProducerImageView view = viewRef.get();
            if (view != null && view.isStarted()) {
                view.loadRawData(resource, sizeHolder);
            }
            return false;
        }
    }

    /**
     * Falls back to the displayed bitmap's size when no positive source size was recorded. The
     * scale comes from computeScale and both sides are floored; for example, a ratio of 0.5 on a
     * 4000x3000 source gives 2000x1500.
     */
    private void loadRawData(Bitmap initialBitmap, Dimensions sourceSize) {
        if (!isStarted()) {
            return;
        }

        int width = sourceSize.width > 0 ? sourceSize.width : initialBitmap.getWidth();
        int height = sourceSize.height > 0 ? sourceSize.height : initialBitmap.getHeight();

        final double ratio = ScreenshareTypes.computeScale(width, height, 2073600);
        debug.setSourceSize(width, height);

        final int targetWidth = (int) Math.floor(width * ratio);
        final int targetHeight = (int) Math.floor(height * ratio);

        log.debug("DownsampleStrategy resizing from source=[" + width + "x" + height + "] to target=[" + targetWidth + "x" + targetHeight + "] at ratio=" + ratio);

        // Skips the disk cache and bounds the longest side by override, with centerInside keeping
        // the aspect ratio. submit() does not bind the request to this view, so the result reaches
        // only RawBitmapListener.
        Glide
            .with(getContext().getApplicationContext())
            .asBitmap()
            .load(pictureUri)
            .apply(new RequestOptions()
                   .diskCacheStrategy(DiskCacheStrategy.NONE)
                   .override(Math.max(targetWidth, targetHeight))
                   .centerInside()
                   .downsample(new ScreenDownsampleStrategy(targetWidth, targetHeight)))
            .listener(new RawBitmapListener(this, initialBitmap))
            .submit();
    }

    /**
     * Decides the scale for the second load from the target size computed in loadRawData.
     */
    private static class ScreenDownsampleStrategy extends DownsampleStrategy {
        private final double targetWidth;
        private final double targetHeight;

        ScreenDownsampleStrategy(double targetWidth, double targetHeight) {
            super();
            this.targetWidth = targetWidth;
            this.targetHeight = targetHeight;
        }

        @Override
        public DownsampleStrategy.SampleSizeRounding getSampleSizeRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.DEFAULT.getSampleSizeRounding(sourceWidth, sourceHeight, requestedWidth, requestedHeight);
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Comparing the longer and shorter sides makes the match ignore orientation, so a
            // 1500x2000 source matches a 2000x1500 target.
            int maxdim = Math.max(sourceWidth, sourceHeight);
            int mindim = Math.min(sourceWidth, sourceHeight);
            int maxtarget = (int) (Math.max(targetWidth, targetHeight));
            int mintarget = (int) (Math.min(targetWidth, targetHeight));

            // If the dimensions already match the target, keep the original scale
            if (maxdim == maxtarget && mindim == mintarget) {
                return 1;
            }

            // Capped at 1 so a small source is never upscaled.
            return Math.min(1.0f, (float) ScreenshareTypes.computeScale(sourceWidth, sourceHeight, 2073600));
        }
    }

    /**
     * On success it uses the new bitmap. On failure it falls back to the fitted bitmap from the
     * first load, so a frame source still exists.
     */
    private static class RawBitmapListener implements RequestListener<Bitmap> {
        private final WeakReference<MyScreenshareProducerImageView> viewRef;
        private final Bitmap fallbackBitmap;

        RawBitmapListener(MyScreenshareProducerImageView view, Bitmap original) {
            this.viewRef = new WeakReference<>(view);
            this.fallbackBitmap = original;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            log.error("Unable to load Raw resource", e);

            final MyScreenshareProducerImageView view = viewRef.get();
            if (view != null && view.isStarted()) {
                view.useBitmap(fallbackBitmap);
            }
            // Returning true stops Glide from handing the bitmap on to its own target.
            return true; // cancel default behavior
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            final MyScreenshareProducerImageView view = viewRef.get();
            if (view != null && view.isStarted()) {
                view.useBitmap(resource);
            }
            return true; // cancel default behavior
        }

    }

    /**
     * Dropped when not started, because a late Glide callback after onStop must not create a
     * buffer the sender thread will never release. Only the old buffer is recycled here; its
     * source bitmap is not.
     */
    private void useBitmap(final Bitmap bitmap) {
        if (!isStarted()) {
            return;
        }

        if (offScreenBitmap != null) {
            offScreenBitmap.recycle();
        }

        offScreenBitmap = new OffScreenBitmap(bitmap);
        debug.setFrameSize(offScreenBitmap.getBufferWidth(), offScreenBitmap.getBufferHeight(), true);
    }

    public void configure(@NonNull CallSession session) {
        drawing.configure(session.config.getRole());
    }

    /**
     * Uses postInvalidate because it may run off the UI thread, for example from onPointer.
     */
    @AnyThread
    public void erase() {
        drawing.erase();
        postInvalidate();
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    @UiThread
    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", enabled, who);
        }
        debug.setEnabled(enabled);
        invalidate();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * Prefers a copy at the source bitmap's full resolution with the overlay. Otherwise it renders
     * the view at its laid-out size, and it returns null before the first layout.
     */
    @Nullable
    public Bitmap snapshot() {
        // Use the bitmap if available
        if (offScreenBitmap != null && offScreenBitmap.isUsable()) {
            return offScreenBitmap.copyWithOverlay(drawing);
        }

        // Generate one if possible
        final int width = getWidth();
        final int height = getHeight();
        if (width > 0 && height > 0) {
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            draw(canvas);
            return bitmap;
        }

        return null;
    }

    /**
     * Loading is posted to the UI thread because Glide's into(view) must run there. isNewPicture
     * only decides whether STARTED_PICTURE is sent.
     */
    @AnyThread
    public void loadUri(@NonNull Uri pictureUri, boolean isNewPicture) {
        if(isNewPicture) {
            DataChannelAction.STARTED_PICTURE.send();
        }

        this.pictureUri = pictureUri;
        post(this::loadInitialData);
    }

    /**
     * Reloads the session's saved picture without sending STARTED_PICTURE.
     */
    public void restore(@NonNull CallSession session) {
        final Uri pictureUri = session.state.imageUri;
        if (pictureUri != null) {
            loadUri(pictureUri, false);
        }
    }

    public void unloadUri() {
        this.pictureUri = null;
        setImageDrawable(null);
        erase();
        DataChannelAction.STOPPED_PICTURE.send();
    }

    /**
     * The listener gets first refusal; events it does not consume fall through to the default
     * ImageView handling.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (localTouchEventListener.onTouch(this, event)) {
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

    /**
     * Registers this view for remote pointer events and keeps the sink for the sender loop.
     */
    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.FrameSink sink) {
        if(log.isDebugEnabled()) { log.debug("onBind() %s", who); }
        this.screenshare = call.getQuality();
        this.screenshare.setPointerListener((QualityModule.PointerListener) this);
        this.sink = sink;
        this.debug.bind(call);
    }

    /**
     * Clearing sink makes the sender loop stop pushing while it keeps polling.
     */
    @Override
    public void onUnbind() {
        if(log.isDebugEnabled()) { log.debug("onUnbind() %s", who); }
        this.sink = null;
        this.screenshare.setPointerListener(null);
        this.screenshare = null;
        this.debug.unbind();
        postInvalidate();
    }

    /**
     * isStarted is set before anything else, because the Glide listeners, loadRawData and
     * useBitmap all drop their results while it is false. The first MESSAGE_SEND runs at once, and
     * the reload rebuilds the buffer that the last onStop released.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onStart() {
        if(log.isDebugEnabled()) { log.debug("onStart() %s", who); }
        this.isStarted = true;
        this.debug.start();

        this.senderHandlerThread = new HandlerThread("ImageSenderHandlerThread");
        this.senderHandlerThread.start();

        this.senderHandler = new SenderHandler(this.senderHandlerThread.getLooper());
        this.senderHandler.sendEmptyMessage(SenderHandler.MESSAGE_SEND);

        if(pictureUri != null) {
            loadUri(pictureUri, false);
        }
    }

    /**
     * Pending sends are dropped and MESSAGE_RELEASE is queued, so recycling happens on the sender
     * thread after any push already running. With isStarted false, a successful push does not
     * schedule another.
     */
    @Override
    public void onStop() {
        if(log.isDebugEnabled()) { log.debug("onStop() %s", who); }
        this.isStarted = false;
        this.debug.stop();

        this.senderHandler.removeCallbacksAndMessages(null);
        this.senderHandler.sendEmptyMessage(SenderHandler.MESSAGE_RELEASE);

        postInvalidate();
    }

    /**
     * Paints the picture, then the drawing overlay, then the debug overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawing.draw(canvas);
        debug.draw(canvas);
    }

    /**
     * Sizes the view to the drawable's aspect ratio, scaled to fit both spec sizes whatever their
     * mode. For example, a 400x300 drawable with 1080x1920 specs gives scale min(2.7, 6.4) = 2.7,
     * so the view measures 1080x810.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();

        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // Get the max possible width given our constraints
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // Get the max possible height given our constraints
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        float scale = Math.min(widthSize / (float) w, heightSize / (float) h);

        int width = Math.round(w * scale);
        int height = Math.round(h * scale);

        setMeasuredDimension(width, height);
    }

    /**
     * Keeps the overlay and the debug overlay in step with the view size so their coordinates map
     * correctly.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawing.onSizeChanged(w, h);
        this.debug.setViewSize(w, h);
    }

    /**
     * Incoming coordinates are multiplied by the view size, so 0.5 on a 1080-pixel-wide view lands
     * at x = 540. Flag values other than 0, 1, 2 and 15 are ignored.
     */
    @Override
    @AnyThread
    public void onPointer(final float activityX, final float activityY, final int flags) {
        final int width = getWidth();
        final int height = getHeight();

        switch (flags) {
            case 1: // draw
                drawing.performRemoteDraw(activityX * width, activityY * height);
                postInvalidate();
                break;
            case 2: // drop
                drawing.performRemoteDrop(activityX * width, activityY * height);
                postInvalidate();
                break;
            case 0: // pointer
                drawing.performRemotePointer(activityX * width, activityY * height);
                postInvalidate();
                break;
            case 15: // erase
                erase();
                postInvalidate();
                break;
        }
    }

    /**
     * Scales both values by the view size, like onPointer; isRelative is not read.
     */
    @Override
    public void onLocalDraw(float width, float height, boolean isRelative) {
        drawing.performLocalDraw(width * getWidth(), height * getHeight());
        postInvalidate();
    }

    /**
     * Only redraws; the coordinates are not passed on to the drawing.
     */
    @Override
    public void onLocalPointer(float x, float y, boolean activated) {
        postInvalidate();
    }

    /**
     * performLongClick lets long-click listeners react to a local drop.
     */
    @Override
    public void onLocalDrop(float x, float y) {
        drawing.performLocalDrop(x * getWidth(), y * getHeight());
        performLongClick();
        postInvalidate();
    }

    /**
     * An inner class, so on the sender thread it reads the view's sink, offScreenBitmap, drawing
     * and senderHandler fields.
     */
    private class SenderHandler extends Handler {

        static final int MESSAGE_RELEASE = 0;
        static final int MESSAGE_SEND = 1;

        /**
         * Serves as both the frame period and the polling interval while no frame can be sent.
         */
        private long retryDelayMs = 200L;

        SenderHandler(Looper looper) {
            super(looper);
        }

        /**
         * After a successful push, the next send is scheduled 200 ms minus the time the push took.
         * A push of 50 ms waits 150 ms, and one of 300 ms is followed at once. A failed push waits
         * the full 200 ms.
         */
        private void sendFrame(final ScreenshareTypes.FrameSink sink,
                               final OffScreenBitmap offScreen) {
            if (sink != null && offScreen != null && offScreen.isUsable()) {

                final long lastStart = SystemClock.elapsedRealtime();
                final boolean success = offScreen.pushFrame(drawing, sink);

                debug.setSending(success);

                if (debug.isEnabled()) {
                    postInvalidate();
                }

                if (isStarted()) {
                    long delay = retryDelayMs;
                    if (success) {
                        // Account for time already spent on generating the Bitmap
                        final long elapsed = SystemClock.elapsedRealtime() - lastStart;
                        delay = Math.max(0, delay - elapsed);
                    }
                    sendEmptyMessageDelayed(MESSAGE_SEND, delay);
                }

                return;
            }

            // If not loop by sending a message
            sendEmptyMessageDelayed(MESSAGE_SEND, retryDelayMs);
        }

        @Override
        public void handleMessage(Message msg) {
            // Fields are read when each message runs, so a sink or bitmap swapped in meanwhile is
            // picked up on the next send.
            switch (msg.what) {
                case MESSAGE_SEND:
                    sendFrame(sink, offScreenBitmap);
                    break;
                case MESSAGE_RELEASE:
                    releaseResources();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        /**
         * After a quick restart, senderHandler already points to a newer handler. The bitmap then
         * belongs to the new session and is left alone, and only this thread's looper quits.
         */
        private void releaseResources() {
            if (senderHandler == this && offScreenBitmap != null) {
                offScreenBitmap.recycle();
                offScreenBitmap = null;
            }

            getLooper().quit(); // terminates the looper
        }
    }

    /**
     * Pairs the source bitmap with a frame buffer no larger than 2073600 pixels, plus the
     * rectangles that map one onto the other.
     */
    private static class OffScreenBitmap {

        private final Paint paint;
        private final Bitmap buffer;
        private final Canvas bufferCanvas;
        private final Rect dstRect;
        private final Rect srcRect;
        private final Bitmap sourceBitmap;

        private OffScreenBitmap(Bitmap source) {
            this.paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            final int width = source.getWidth();
            final int height = source.getHeight();
            this.srcRect = new Rect(0, 0, width, height);

            // For example, 2000x1500 is 3,000,000 pixels and gets scaled down, while 1600x1200 is
            // 1,920,000 pixels and keeps its size.
            final int actualPixels = width * height;

            if (actualPixels > 2073600) {
                final double scale = ScreenshareTypes.computeScale(width,
                                                                   height,
                                                                   2073600);
                final int targetWidth = (int) Math.floor(width * scale);
                final int targetHeight = (int) Math.floor(height * scale);
                this.dstRect = new Rect(0, 0, targetWidth, targetHeight);
            } else {
                this.dstRect = new Rect(srcRect);
            }

            this.sourceBitmap = source;
            this.buffer = Bitmap.createBitmap(dstRect.width(),
                                              dstRect.height(),
                                              sourceBitmap.getConfig());
            this.bufferCanvas = new Canvas(buffer);

            Analytics.logger().log("OffScreenBitmap " + srcRect.toShortString()
                                                + " -> " + dstRect.toShortString());
        }

        public int getBufferWidth() {
            return buffer.getWidth();
        }

        public int getBufferHeight() {
            return buffer.getHeight();
        }

        /**
         * Becomes false once recycle() has run, so the sender loop then only polls.
         */
        boolean isUsable() {
            return !buffer.isRecycled() && !sourceBitmap.isRecycled();
        }

        /**
         * Synchronized with pushFrame so the buffer is never recycled during a draw. The source
         * bitmap is not recycled here.
         */
        synchronized void recycle() {
            buffer.recycle();
        }

        /**
         * Clearing to transparent removes the previous frame's overlay before the picture is
         * scaled into dstRect. The overlay is drawn in the same rectangle, and the sink's return
         * value becomes the success flag.
         */
        synchronized boolean pushFrame(Drawing drawing, ScreenshareTypes.FrameSink sink) {
            if (buffer.isRecycled()) {
                return false;
            }

            // Reset the buffer
            buffer.eraseColor(Color.TRANSPARENT);
            ViewHelper.drawBitmap(bufferCanvas, sourceBitmap, null, new RectF(dstRect), paint);
            drawing.draw(bufferCanvas, dstRect);
            return sink.accept(buffer);
        }

        /**
         * Works from the source bitmap rather than the scaled buffer, so the snapshot has the
         * source's resolution. The overlay is fitted to the whole copy.
         */
        public Bitmap copyWithOverlay(Drawing drawing) {
            @SuppressLint("DrawAllocation") // because we are generating a new Bitmap
                    Bitmap snapshot = sourceBitmap.copy(sourceBitmap.getConfig(), true);
            Canvas canvas = new Canvas(snapshot);
            drawing.draw(canvas, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
            return snapshot;
        }
    }

}
