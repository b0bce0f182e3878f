/*
 * Shows a camera preview in this TextureView and forwards its preview frames to the frame sink of
 * a bound call. onBind supplies the call, the sink and the parameters. onStart creates a
 * HandlerThread with a SenderHandler, and opening, stopping, pausing and resuming the camera all
 * run as messages on that thread, so UI-thread calls such as pause, resume and the surface
 * callbacks only enqueue work. The camera opens only once the view is started and its surface
 * texture exists, whichever of the two comes last. While paused, the handler resends the last
 * forwarded frame at the frame interval, and onStop queues a stop followed by a release that quits
 * the thread.
 */
package net.midanex.sdk.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.WeakHashMap;

import net.midanex.sdk.Call;
import net.midanex.sdk.CallBindable;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.VideoModule;
import net.midanex.sdk.util.PermissionChecker;
import net.midanex.sdk.util.CameraUtils;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.Permission;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

/**
 * The view acts as its own surface listener and preview callback: it registers as listener in init
 * and as preview callback in doStart and doResume.
 */
@Keep
public class VideoProducerCameraView extends TextureView implements CallBindable,
TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);

    /**
     * Checked on each doStart before the camera is opened.
     */
    @NonNull
    private static final Permission[] PERMISSIONS = { Permission.CAMERA };

    /**
     * Runs on the looper of its own HandlerThread and holds the view only weakly, so lifecycle
     * messages for a collected view are dropped, while release and repeat messages are still
     * handled.
     */
    private static class SenderHandler extends Handler {

        /** ms. */
        private long frameIntervalMs = 1000L;
        private final WeakReference<VideoProducerCameraView> viewRef;
        private final HandlerThread thread;
        /**
         * The frame array last forwarded to the sink, which is one of the camera's callback
         * buffers; the repeat loop resends it while paused, and release clears it.
         */
        private byte[] lastFrame;

        /**
         * START, RESUME, RESTART, PAUSE and STOP act on the view; RELEASE and REPEAT_FRAME act on
         * the handler itself.
         */
        private static final int MSG_START = 1;
        private static final int MSG_RESUME = 2;
        private static final int MSG_RESTART = 3;
        private static final int MSG_PAUSE = 4;
        private static final int MSG_STOP = 5;
        private static final int MSG_RELEASE = 6;
        private static final int MSG_REPEAT_FRAME = 7;
        private static final int MSG_RESERVED_8 = 8;
        private static final int MSG_RESERVED_9 = 9;

        /**
         * getLooper needs a started thread, which is why onStart starts the thread before building
         * the handler.
         */
        public SenderHandler(VideoProducerCameraView view, HandlerThread thread) {

            super(thread.getLooper());
            this.viewRef = new WeakReference<>(view);
            this.thread = thread;
        }

        @Override
        public synchronized void handleMessage(Message msg) {

            final VideoProducerCameraView view = this.viewRef.get();
            if (view != null) {

                if (msg.what == MSG_START) {

                    view.doStart();
                    return;
                }

                if (msg.what == MSG_RESUME) {

                    view.doResume();
                    return;
                }

                if (msg.what == MSG_RESTART) {

                    view.doStop();
                    view.doStart();
                    return;
                }

                if (msg.what == MSG_PAUSE) {

                    view.doPause();
                    return;
                }

                if (msg.what == MSG_STOP) {

                    view.doStop();
                    return;
                }
            }

            // Drops every pending message, including a scheduled repeat, before quitting the
            // looper; onStop queues it after STOP, so the camera is released before the thread
            // ends.
            if (msg.what == MSG_RELEASE) {

                this.removeCallbacksAndMessages(null);
                this.lastFrame = null;
                this.thread.quit();
                return;
            }

            if (msg.what == MSG_REPEAT_FRAME) {

                this.repeatLastFrame();
                return;
            }

            super.handleMessage(msg);
        }

        /**
         * Called from onPreviewFrame for each camera frame. The frame is forwarded only while the
         * view is started, not paused, has a sink and knows its raw size, and only a forwarded
         * frame is remembered for the repeat loop. The camera's raw width and height are sent, not
         * the swapped on-screen size.
         */
        private void sendFrame(@NonNull byte[] data) {

            final VideoProducerCameraView view = this.viewRef.get();
            if (view != null) {

                final ScreenshareTypes.VideoFrameSink sinkLocal = view.sink;
                final Camera.Size previewSizeLocal = view.previewSizeRaw;

                if (view.isStarted && !view.isPaused && sinkLocal != null && previewSizeLocal != null) {

                    this.lastFrame = data;

                    sinkLocal.sendFrame(
                            data,
                            previewSizeLocal.width,
                            previewSizeLocal.height,
                            0,
                            view.internalCorrection,
                            2
                    );

                    if (view.debug.isEnabled()) {

                        view.debug.setSending(true);
                        ((ViewGroup) view.getParent()).postInvalidate();
                    }
                }

                final Camera camera = view.camera;
                if (camera != null) {

                    // Every frame returns its buffer to the camera queue, whether it was
                    // forwarded or rejected by the check above.
                    camera.addCallbackBuffer(data);
                }
            }
        }

        /**
         * Each run resends the remembered frame and schedules itself again, forming a loop that
         * lasts while the view is started and paused. Once any condition fails nothing is
         * rescheduled and the loop ends. doPause starts the loop and doResume removes its pending
         * message.
         */
        private void repeatLastFrame() {

            final VideoProducerCameraView view = this.viewRef.get();
            if (view == null) { return; }

            final ScreenshareTypes.VideoFrameSink sinkLocal = view.sink;
            final Camera.Size previewSizeLocal = view.previewSizeRaw;

            if (view.isStarted && view.isPaused && this.lastFrame != null && sinkLocal != null && previewSizeLocal != null) {

                final long timeBeforeRepeatMs = SystemClock.elapsedRealtime();

                boolean wasDelivered = sinkLocal.sendFrame(
                        this.lastFrame,
                        previewSizeLocal.width,
                        previewSizeLocal.height,
                        0,
                        view.internalCorrection,
                        2
                );

                if (view.debug.isEnabled()) {

                    view.debug.setSending(wasDelivered);
                    ((ViewGroup) view.getParent()).postInvalidate();
                }

                // The time spent delivering is taken off the interval to keep a steady pace: with
                // 66 ms and a send that takes 10 ms, the next repeat is due in 56 ms, and never in
                // less than 0. A refused frame waits the full interval.
                long streamIntervalMs = this.frameIntervalMs;

                if (wasDelivered) {

                    final long timeAfterRepeatMs = SystemClock.elapsedRealtime();
                    streamIntervalMs = Math.max(0L, streamIntervalMs - (timeAfterRepeatMs - timeBeforeRepeatMs));
                }

                // The cap keeps uptime plus delay from overflowing: a framerate of 0 gives 1000f /
                // 0 = infinity, which the long cast turns into Long.MAX_VALUE.
                this.sendEmptyMessageDelayed(MSG_REPEAT_FRAME, Math.min(streamIntervalMs, Long.MAX_VALUE - SystemClock.uptimeMillis()));
            }
        }

        /**
         * Truncates to whole milliseconds: 30 fps gives 33 and 15 fps gives 66. Only the repeat
         * loop reads this; live frames arrive at the camera's own pace.
         */
        public void updateFrameInterval(@NonNull Call.CallParameters parameters) {

            this.frameIntervalMs = (long) (1000f / parameters.getFramerate());
        }
    }


    @NonNull
    private final DebugOverlay debug = new DebugOverlay();

    /**
     * Created in init on the looper of the thread that runs the constructor; worker-thread code
     * posts the start, pause, resume and stop callbacks through it.
     */
    private Handler uiHandler;
    private OrientationEventListener orientationEventListener;
    private Camera camera;

    /**
     * True from onStart until onStop; it is a precondition both for opening the camera and for
     * forwarding frames.
     */
    private boolean isStarted;
    /**
     * True while a camera is held. doStart sets it before opening, so repeated START messages
     * return early, and it is cleared on every failure path and in doStop.
     */
    private boolean isCapturing;
    private boolean isPaused;
    /**
     * doStart needs the surface texture, because the preview is drawn into it.
     */
    private boolean isSurfaceAvailable;

    private String who;
    /**
     * Computed in doStart from the camera source and the display, then passed to the sink with
     * every frame.
     */
    private int internalCorrection;

    private ScreenshareTypes.VideoFrameSink sink;
    private Call call;
    @NonNull
    private Call.CallParameters parameters = new Call.CallParameters();

    /**
     * Weak keys, so an entry disappears once its Call is garbage collected; the map is static, so
     * the arrays outlive a single view.
     */
    private static final WeakHashMap<Call, Pair<ByteBuffer, ByteBuffer>> buffers = new WeakHashMap<>(1 /* capacity */);

    @NonNull
    private final Dimensions measureDim = new Dimensions();

    /**
     * The preview size as shown on screen, with width and height swapped when the camera and
     * display orientations differ. onMeasure and updateScaling use it, and it is null while
     * nothing is being captured.
     */
    private Point previewSize;
    /**
     * The size reported by the camera, in its own orientation, and sent with every frame. It is
     * null while nothing is being captured.
     */
    private Camera.Size previewSizeRaw;

    private ScaleType scaleType = ScaleType.FIT;

    /**
     * Reused by updateScaling on every call; src keeps its left and top at 0.
     */
    private final Matrix matrix = new Matrix();
    private final RectF src = new RectF();
    private final RectF dst = new RectF();

    /**
     * Non-null from onStart until onStop; pause, resume, restart and frame delivery do nothing
     * while it is null.
     */
    @Nullable
    private SenderHandler senderHandler;

    @Keep
    public interface OnCameraCallback {

        void onCameraStart();

        void onCameraResume();

        void onCameraPause();

        void onCameraStop();
    }

    @Nullable
    OnCameraCallback cameraCallback;

    public VideoProducerCameraView(Context context) {

        super(context);
        this.init();
    }

    public VideoProducerCameraView(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.init();
    }

    public VideoProducerCameraView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Returns at once in the layout editor, which leaves the handler, the who string and the
     * orientation listener null. new Handler() binds to the looper of the thread running the
     * constructor.
     */
    private void init() {

        if (this.isInEditMode()) {
            return;
        }

        this.uiHandler = new Handler();

        this.who = ViewHelper.describe(this);

        this.debug.attach(this);

        this.setSurfaceTextureListener(this);

        this.orientationEventListener = new OrientationListener(this, this.getContext(), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public DebugOverlay getDebugOverlay() {

        return this.debug;
    }

    /**
     * Dumps device camera parameters
     */
    public String dump() {

        return CameraUtils.dump(this.camera);
    }

    /**
     * Get color effect applied to camera preview.
     *
     * @see #isColorEffectAvailable(String)
     */
    public String getColorEffect() {

        return CameraUtils.getColorEffect(this.camera);
    }

    public int getFramerate() {

        return this.parameters.getFramerate();
    }

    public Point getPreviewSize() {

        return this.previewSize;
    }

    public VideoModule.VideoResolution getProfile() {

        return this.parameters.getVideoProfile();
    }

    public ScaleType getScaleType() {

        return this.scaleType;
    }

    /** @see VideoProducerCameraView#setSource(VideoModule.CameraSource) */
    public VideoModule.CameraSource getSource() {

        return this.parameters.getCameraSource();
    }

    public float getZoom() {

        return CameraUtils.getZoom(this.camera);
    }

    /**
     * Checks whether autofocus is available on the camera device.
     */
    public boolean isAutofocusAvailable() {

        return CameraUtils.isAutofocusAvailable(this.camera);
    }

    public boolean isAutofocusEnabled() {

        return CameraUtils.isAutofocusEnabled(this.camera);
    }

    /**
     * Check whether the color effect provided exists on the camera device
     *
     * @see #getColorEffect()
     */
    public boolean isColorEffectAvailable(String colorEffect) {

        return CameraUtils.isColorEffectAvailable(this.camera, colorEffect);
    }

    public boolean isDebugEnabled() {

        return this.debug.isEnabled();
    }

    public boolean isFlashAvailable() {

        return CameraUtils.isFlashAvailable(this.camera);
    }

    public boolean isFlashEnabled() {

        return CameraUtils.isFlashEnabled(this.camera);
    }

    /**
     *
     * @return <code>true</code> after this call {@link #onStart()} and before {@link #onStop()}, <code>false</code> otherwise
     */
    @Override
    public boolean isStarted() {

        return this.isStarted;
    }

    /**
     * @return <code>true</code> while the capture is paused, <code>false</code> otherwise
     */
    public boolean isPaused() {

        return this.isPaused;
    }

    public boolean isStabilizationAvailable() {

        return CameraUtils.isStabilizationAvailable(this.camera);
    }

    public boolean isStabilizationEnabled() {

        return CameraUtils.isStabilizationEnabled(this.camera);
    }

    /**
     * Checks whether zooming is available on the camera device.
     */
    public boolean isZoomAvailable() {

        return CameraUtils.isZoomAvailable(this.camera);
    }

    /**
     *
     * Binds this view to the call and its frame sink.
     * Capture is performed later.
     *
     * @param sink frame sink
     */
    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.VideoFrameSink sink) {

        log.debug("onBind()");

        this.call = call;
        this.sink = sink;

        this.parameters = call.getParameters();

        this.debug.bind(call);
    }

    /**
     * Sizes the view from the oriented preview size while capturing; otherwise from the bound
     * call's video profile; otherwise with no content size at all.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final Point previewSizeLocal = this.previewSize;
        final Call callLocal = this.call;

        if (previewSizeLocal != null) {

            ViewHelper.measure(this.measureDim, previewSizeLocal, widthMeasureSpec, heightMeasureSpec);

        } else if (callLocal != null) {

            ViewHelper.measure(this.measureDim, callLocal.getParameters().getVideoProfile(), widthMeasureSpec, heightMeasureSpec);

        } else {

            ViewHelper.measure(this.measureDim, widthMeasureSpec, heightMeasureSpec);
        }

        this.setMeasuredDimension(this.measureDim.width, this.measureDim.height);
    }

    @Override
    @WorkerThread
    public void onPreviewFrame(byte[] data, Camera camera) {

        final SenderHandler hand = this.senderHandler;
        if (hand != null && data != null) {

            hand.sendFrame(data);
        }
    }

    /**
     * Switches to auto focus mode and starts one autofocus cycle. It does nothing when there is no
     * camera or when auto focus is unsupported.
     */
    public void onRequestFocus() {

        log.debug("onRequestFocus()");

        final Camera cameraLocal = this.camera;
        if (cameraLocal == null) {
            return;
        }

        final Camera.Parameters cameraParamsLocal = cameraLocal.getParameters();

        if (CameraUtils.isFocusModeSupported(cameraLocal, Camera.Parameters.FOCUS_MODE_AUTO)) {

            cameraParamsLocal.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            cameraLocal.setParameters(cameraParamsLocal);

            cameraLocal.autoFocus(new AutoFocusCallback(this));
        }
    }

    /**
     * The transform depends on the view size, so it is recomputed here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);

        debug.setViewSize(w, h);
        this.updateScaling();
    }

    /**
     * Each start creates a fresh thread and handler, and the frame interval is set from the
     * parameters before START is queued. That START has no effect until the surface texture
     * exists; onSurfaceTextureAvailable queues another one when it does.
     */
    @Override
    public void onStart() {

        log.debug("onStart()");

        this.isStarted = true;

        this.debug.start();

        final HandlerThread senderThread = new HandlerThread("SenderHandlerThread");
        senderThread.start();
        this.senderHandler = new SenderHandler(this, senderThread);
        this.senderHandler.updateFrameInterval(this.parameters);
        this.senderHandler.sendEmptyMessage(SenderHandler.MSG_START);
    }

    @Override
    public void onStop() {

        log.debug("onStop()");

        // The flags are cleared at once, so sendFrame stops forwarding even before the queued STOP
        // runs.
        this.isStarted = false;
        this.isPaused = false;

        this.debug.stop();

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            // Order matters: STOP releases the camera, and only then does RELEASE clear the queue
            // and quit the thread.
            hand.sendEmptyMessage(SenderHandler.MSG_STOP);
            hand.sendEmptyMessage(SenderHandler.MSG_RELEASE);

            // Dropping the reference right away means that later pause, resume and frame calls do
            // nothing, while the old thread finishes its queue and quits.
            this.senderHandler = null;
        }
    }

    /**
     * Queues START for the case where onStart has already run; if there is no handler yet, setting
     * the flag is enough, since the START from onStart will see it.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

        if (log.isDebugEnabled()) {
            log.debug("onSurfaceTextureAvailable(%d, %d)", width, height);
        }

        this.isSurfaceAvailable = true;

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            hand.sendEmptyMessage(SenderHandler.MSG_START);
        }
    }

    /**
     * Stops the capture asynchronously; returning true lets the TextureView release the
     * SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

        log.debug("onSurfaceTextureDestroyed() isStarted:" + this.isStarted + " isCapturing:" + this.isCapturing);

        this.isSurfaceAvailable = false;

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            hand.sendEmptyMessage(SenderHandler.MSG_STOP);
        }

        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

        if (log.isDebugEnabled()) {
            log.debug("onSurfaceTextureSizeChanged(%d, %d)", width, height);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

    /**
     * Resets the parameters to defaults and drops the call and the sink, so sendFrame stops
     * forwarding while the camera keeps running until stopped. Layout is requested because
     * onMeasure falls back to other sizing once no call is bound.
     */
    @Override
    public void onUnbind() {

        log.debug("onUnbind()");

        this.parameters = new Call.CallParameters();

        this.debug.unbind();

        this.call = null;
        this.sink = null;

        this.postRequestLayout();
    }

    /**
     * Posted because onUnbind may run off the UI thread, and layout requests belong on the UI
     * thread.
     */
    @AnyThread
    private void postRequestLayout() {

        this.post(new RequestLayoutRunnable(this));
    }

    /**
     * Acts only while capturing. isPaused is set before repeatLastFrame because the loop requires
     * it, and stopPreview comes first so the camera stops writing into the buffers, including the
     * one held as lastFrame. The flash is switched off without touching the stored flash setting,
     * so doResume can turn it back on.
     */
    @WorkerThread
    private synchronized void doPause() {

        log.debug("doPause()");

        final SenderHandler hand = this.senderHandler;
        boolean eligibleToPause = this.isCapturing && hand != null && this.camera != null;

        if (eligibleToPause) {

            this.isPaused = true;

            this.camera.stopPreview();
            hand.repeatLastFrame();

            CameraUtils.setFlashEnabled(this.camera, false);

            this.uiHandler.post(new PauseCallback(this));
        }
    }

    /**
     * Acts only while capturing. On failure the camera is released and the capture state is
     * cleared, so a later START can open the camera again.
     */
    @WorkerThread
    private synchronized void doResume() {

        log.debug("doResume()");

        final Camera cameraLocal = this.camera;
        final SenderHandler hand = this.senderHandler;
        boolean eligibleToResume = this.isCapturing && hand != null && cameraLocal != null;

        if (eligibleToResume) {

            this.isPaused = false;
            // Removes only the pending repeat message, which ends the repeat loop. Lifecycle
            // messages queued behind it are kept.
            hand.removeMessages(SenderHandler.MSG_REPEAT_FRAME);

            try {

                // The buffer held as lastFrame was already handed back to the camera queue when
                // it was forwarded.
                cameraLocal.setPreviewCallbackWithBuffer(this);
                cameraLocal.startPreview();

                if (this.parameters.isFlash()) {

                    CameraUtils.setFlashEnabled(this.camera, true);
                }

                this.uiHandler.post(new ResumeCallback(this));

            } catch (Exception ex) {

                log.error("Error while resuming the preview", ex);

                this.isCapturing = false;
                this.camera = null;
                this.previewSize = null;
                this.previewSizeRaw = null;
                cameraLocal.release();
            }
        }
    }

    @SuppressLint("WrongThread")
    @WorkerThread
    private synchronized void doStart() {

        log.debug("doStart()");

        if (!this.isStarted || !this.isSurfaceAvailable || this.isCapturing) {
            return;
        }

        PermissionChecker.check(
                log,
                this.getContext(),
                VideoProducerCameraView.class.getSimpleName(),
                PERMISSIONS);

        // Set before opening, so every failure below must clear it again, as both failure paths
        // do.
        this.isCapturing = true;
        this.isPaused = false;

        final Display display =
                ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Camera cameraTmp = null;

        try {

            cameraTmp = CameraUtils.openCamera(this.parameters, display);

        } catch (RuntimeException ex) {

            log.error("Unable to init Camera", ex);
        }

        // openCamera may return null or throw; both cases end here with isCapturing reset.
        if (cameraTmp == null) {

            this.isCapturing = false;
            log.error("Invalid Camera");
            return;
        }

        Camera.Size previewSizeRawTmp = null;

        try {

            final Camera.Parameters params = cameraTmp.getParameters();
            previewSizeRawTmp = params.getPreviewSize();
            cameraTmp.setPreviewTexture(this.getSurfaceTexture());

            // Two preview buffers per call are cached in the static map and reused on later
            // starts. They are reallocated when a start needs more room than the cached ones hold.
            // An unbound view uses the null key, which WeakHashMap accepts and never evicts.
            Pair<ByteBuffer, ByteBuffer> b = buffers.get(this.call);
            // For example, a 640x480 NV21 preview (12 bits per pixel) needs 640 * 480 * 12 / 8 =
            // 460800 bytes; a cached pair is reused only if both arrays hold at least that many.
            final int frameBytes = previewSizeRawTmp.width * previewSizeRawTmp.height
                    * ImageFormat.getBitsPerPixel(params.getPreviewFormat()) / 8;

            if (b == null || b.first.array().length < frameBytes || b.second.array().length < frameBytes) {

                b = Pair.create(
                        CameraUtils.allocateFrameBuffer(previewSizeRawTmp.width, previewSizeRawTmp.height),
                        CameraUtils.allocateFrameBuffer(previewSizeRawTmp.width, previewSizeRawTmp.height));

                buffers.put(this.call, b);
            }

            // With two buffers queued, the camera can fill one while the other is being sent;
            // sendFrame returns each one after use.
            cameraTmp.addCallbackBuffer(b.first.array());
            cameraTmp.addCallbackBuffer(b.second.array());
            cameraTmp.setPreviewCallbackWithBuffer(this);
            cameraTmp.startPreview();

        } catch (Exception ex) {

            log.error("Error while starting the preview", ex);
            this.isCapturing = false;
            // The camera has not been stored in the field yet, so it is released here directly.
            cameraTmp.release();
            return;
        }

        // The fields are assigned only after the preview has started, so a failed start leaves
        // camera and previewSizeRaw null.
        this.camera = cameraTmp;
        this.previewSizeRaw = previewSizeRawTmp;

        this.internalCorrection = CameraUtils.getOrientationCorrection(this.parameters.getCameraSource(), display);

        // For example, a source orientation of 90 with display rotation 0 takes the else branch,
        // so a raw 640x480 preview becomes 480x640 on screen; with rotation 1 it stays 640x480.
        final int isLandscape = display.getRotation();
        final int correction = this.parameters.getCameraSource().orientation % 180;

        if ((correction == 0 && (isLandscape == 0 || isLandscape == 2)) || (correction == 90 && (isLandscape == 1 || isLandscape == 3))) {

            this.previewSize = new Point(previewSizeRawTmp.width, previewSizeRawTmp.height);

        } else {

            // swap width and height
            this.previewSize = new Point(previewSizeRawTmp.height, previewSizeRawTmp.width);
        }

        this.debug.setFrameSize(this.previewSize.x, this.previewSize.y, true);

        this.uiHandler.post(new StartCallback(this));

        // Enabled only while capturing; doStop disables it again.
        this.orientationEventListener.enable();
    }

    /**
     * Does nothing unless a camera is held. The preview callback is cleared before stopPreview and
     * release, so no further frames arrive for a released camera, and the field is nulled first so
     * frame delivery no longer returns buffers to it.
     */
    @WorkerThread
    private synchronized void doStop() {

        log.debug("doStop()");

        if (!this.isCapturing) {
            return;
        }

        this.orientationEventListener.disable();

        this.isCapturing = false;
        this.isCapturing = false;
        this.isPaused = false;

        this.previewSize = null;
        this.previewSizeRaw = null;

        final Camera cameraLocal = this.camera;
        if (cameraLocal != null) {

            this.camera = null;

            cameraLocal.setPreviewCallbackWithBuffer(null);
            cameraLocal.stopPreview();
            cameraLocal.release();
        }

        this.uiHandler.post(new StopCallback(this));
    }

    /**
     * Reopens the camera so that a new profile or source takes effect. When not capturing nothing
     * is queued, and the next start simply uses the new parameters.
     */
    final void restartOnlyIfAlreadyStarted() {

        if (this.isStarted && this.isCapturing) {

            final SenderHandler hand = this.senderHandler;
            if (hand != null) {

                hand.sendEmptyMessage(SenderHandler.MSG_RESTART);
            }
        }
    }

    public void resetZoom() {

        log.debug("resetZoom()");

        this.setZoom(0f);
    }

    /**
     * The request is queued to the sender thread, and ignored before onStart or after onStop.
     */
    @UiThread
    public void pause() {

        log.debug("pause()");

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            hand.sendEmptyMessage(SenderHandler.MSG_PAUSE);
        }
    }

    @UiThread
    public void resume() {

        log.debug("resume()");

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            hand.sendEmptyMessage(SenderHandler.MSG_RESUME);
        }
    }

    /**
     * Sets whether autofocus is enabled or disabled in camera parameters
     *
     * @param autoFocusEnabled request status
     *
     * @see #isAutofocusAvailable()
     */
    public void setAutoFocusEnabled(boolean autoFocusEnabled) {

        if (log.isDebugEnabled()) {
            log.debug("setAutoFocusEnabled(%b)", autoFocusEnabled);
        }

        this.parameters.setAutofocus(autoFocusEnabled);

        CameraUtils.setAutofocusEnabled(this.camera, autoFocusEnabled);
    }

    /**
     * Sets the color effect applied to the camera preview
     *
     * @param colorEffect effect name
     */
    public void setColorEffect(String colorEffect) {

        if (log.isDebugEnabled()) {
            log.debug("setEffect(%s)", colorEffect);
        }

        this.parameters.setEffect(colorEffect);

        CameraUtils.setColorEffect(this.camera, colorEffect);
    }

    /**
     * Enable or disable the debug overlay
     *
     * @param debugEnabled debug status
     */
    public void setDebugEnabled(boolean debugEnabled) {

        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", debugEnabled, this.who);
        }

        this.debug.setEnabled(debugEnabled);
    }

    /**
     * The stored setting is also what doResume uses to turn the flash back on after a pause.
     */
    public void setFlashEnabled(boolean flashEnabled) {

        if (log.isDebugEnabled()) {
            log.debug("setFlashEnabled(%b)", flashEnabled);
        }

        this.parameters.setFlash(flashEnabled);

        CameraUtils.setFlashEnabled(this.camera, flashEnabled);
    }

    /**
     * Also updates the handler's interval, so the repeat loop during a pause follows the new rate.
     */
    public void setFramerate(int targetedFramerate) {

        if (log.isDebugEnabled()) {
            log.debug("setFramerate(%d)", targetedFramerate);
        }

        this.parameters.setFramerate(targetedFramerate);

        CameraUtils.setFramerate(this.camera, targetedFramerate);

        final SenderHandler hand = this.senderHandler;
        if (hand != null) {

            hand.updateFrameInterval(this.parameters);
        }
    }

    public void setOnCameraCallback(OnCameraCallback cameraCallback) {

        this.cameraCallback = cameraCallback;
    }

    public void setProfile(VideoModule.VideoResolution videoProfile) {

        if (log.isDebugEnabled()) {
            log.debug("setProfile(%s)", videoProfile);
        }

        this.parameters.setVideoProfile(videoProfile);

        this.restartOnlyIfAlreadyStarted();
    }

    @UiThread
    public void setScaleType(@NonNull ScaleType scaleType) {

        if (log.isDebugEnabled()) {
            log.debug("setScaleType(%s)", scaleType);
        }

        this.scaleType = scaleType;

        // forces real time reposition
        this.updateScaling();
    }

    /**
     * The zoom is reset to 0 in the parameters, and on the camera while capturing, before the
     * restart is queued.
     */
    public void setSource(@NonNull VideoModule.CameraSource source) {

        log.debug("setSource(%s)", source);

        this.parameters.setCameraSource(source);
        this.resetZoom();
        this.restartOnlyIfAlreadyStarted();
    }

    /**
     * Enable or disable video stabilization
     *
     * @param stabilizationEnabled stabilization mode
     *
     * @see #isStabilizationAvailable()
     */
    public void setStabilizationEnabled(boolean stabilizationEnabled) {

        if (log.isDebugEnabled()) {
            log.debug("setStabilizationEnabled(%b)", stabilizationEnabled);
        }

        this.parameters.setStabilization(stabilizationEnabled);

        CameraUtils.setStabilizationEnabled(this.camera, stabilizationEnabled);
    }

    /**
     * Always stored in the parameters that openCamera receives; the camera itself is changed only
     * while capturing.
     */
    public void setZoom(float zoomLevel) {

        if (log.isDebugEnabled()) {
            log.debug("setZoom(%f)", zoomLevel);
        }

        this.parameters.setZoom(zoomLevel);

        if (this.isCapturing) {

            CameraUtils.setZoom(this.camera, zoomLevel);
            this.getZoom();
        }
    }

    /**
     * Without a preview size the transform scales to zero, so the texture shows nothing. Otherwise
     * it maps the view rectangle (0, 0, width, height) onto the target rectangle that
     * ViewHelper.scale computes for the scale type and the oriented preview size.
     */
    @UiThread
    final void updateScaling() {

        final Point previewSizeLocal = this.previewSize;

        if (previewSizeLocal == null) {

            this.matrix.setScale(0f, 0f);
            this.setTransform(this.matrix);
            return;
        }

        this.src.right = this.getWidth();
        this.src.bottom = this.getHeight();

        ViewHelper.scale(this.scaleType,
                this.dst,
                previewSizeLocal.x,
                previewSizeLocal.y,
                this.src.right,
                this.src.bottom);

        this.matrix.setRectToRect(this.src, this.dst, Matrix.ScaleToFit.FILL);

        this.setTransform(this.matrix);
    }
}
