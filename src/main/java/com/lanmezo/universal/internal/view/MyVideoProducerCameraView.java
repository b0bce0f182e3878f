/*
 * Streams an Android camera preview into a call: the TextureView shows the preview, and each
 * buffered NV21 frame is handed to the call's frame sink. Opening, pausing, resuming and stopping
 * the camera run on a HandlerThread made at each onStart. PreviewHandler messages (START, RESUME,
 * RESTART, PAUSE, STOP, DESTROY, PUSH, SNAPSHOT, OCR) drive synchronized do* methods, which share
 * the isStarted, isSurfaceAvailable, isCapturing and isPaused flags with the UI thread. The camera
 * opens only once onBind has set the parameters, onStart has made the handler and the surface
 * texture exists. Both onStart and onSurfaceTextureAvailable queue START, so whichever comes last
 * opens it. While paused, the last frame is resent at the frame rate; snapshots, OCR crops, live
 * barcode hits and camera state changes go to listeners and over the data channel.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.storage.SnapshotFiles;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.CallBindable;
import net.midanex.sdk.DataChannel;
import net.midanex.sdk.Participant;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.VideoModule;
import net.midanex.sdk.util.CameraUtils;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.common.IoUtils;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;
import net.midanex.sdk.internal.view.VideoProducerCameraView;

import org.json.JSONObject;

@Keep
public class MyVideoProducerCameraView extends TextureView implements CallBindable, TextureView.SurfaceTextureListener, Camera.PreviewCallback,
        PinchZoomDetector.OnScaleListener, PausableVideoProducer {
    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);
    private static final int MEGA_PIXEL = 1000000;
    /**
     * Event codes handed to onCameraChanged; CAMERA_STOPPED falls to its default branch, which is
     * also used when a start fails.
     */
    private static final int CAMERA_STARTED = 0, CAMERA_RESUMED = 1, CAMERA_PAUSED = 2, CAMERA_STOPPED = 3;

    /**
     * Holds two preview buffers per call. They are allocated from the preview size of a start and
     * handed to the camera again on later starts until a larger preview needs new ones. Weak keys let an entry go
     * once its Call is no longer reachable.
     */
    private static final WeakHashMap<Call, Pair<ByteBuffer, ByteBuffer>> buffers = new WeakHashMap<>(1);
    /**
     * Counts preview frames between barcode detection passes; being static, it is shared by every
     * instance of the view.
     */
    private static int frameCount = 0;
    /**
     * Gate for detectQr, set by startLiveQr and cleared by stopLiveQr or shutdownLiveQr; static,
     * so it outlives any single view.
     */
    private static boolean isLiveQrActivated = false;
    /**
     * Codes already reported for the current call key; it is persisted in liveQrPrefs, so a code
     * is not reported twice while the key stays the same.
     */
    private static Set<String> qrSet = new HashSet<>();
    /**
     * The last new code seen once but not yet reported; a code is reported only when a later
     * sighting matches this value.
     */
    private static String previousCode = "";
    /**
     * Clears the live detection flag without sending LIVE_QR_STOPPED, unlike stopLiveQr.
     */
    public static void shutdownLiveQr() {
        isLiveQrActivated = false;
    }
    /**
     * Stores the current call key as "pincode" next to the whole set, so loadQr can tell whether a
     * saved set belongs to this call. It needs a bound call and the prefs made by init.
     */
    private void saveQr(String qr) {
        qrSet.add(qr);
        SharedPreferences.Editor editor = liveQrPrefs.edit();
        editor.putString("pincode", call.getKey());
        editor.putStringSet("values", qrSet);
        editor.apply();
    }
    /**
     * Called from onBind. When the stored pincode differs from the call key, the set and the prefs
     * are wiped; apply updates the in-memory preferences at once, so the read below then yields
     * the empty default.
     */
    private void loadQr() {
        String previousPincode = liveQrPrefs.getString("pincode", "");
        if (!previousPincode.equals(call.getKey())) {
            qrSet.clear();
            liveQrPrefs.edit().clear().apply();
        }
        // Copied into a new HashSet so later add calls never change the set instance held by
        // SharedPreferences.
        qrSet = new HashSet<>(liveQrPrefs.getStringSet("values", new HashSet<String>()));
    }
    /**
     * Created in init; it stays null for a view built in the layout editor.
     */
    private SharedPreferences liveQrPrefs;

    /**
     * Defaults until onBind adopts the call's parameters, and reset by onUnbind; the setters write
     * here so their values also reach the next doStart.
     */
    @NonNull
    private Call.CallParameters parameters = new Call.CallParameters();
    @NonNull
    private ScaleType scaleType = ScaleType.FIT;
    @NonNull
    final DebugOverlay debug = new DebugOverlay();
    /**
     * Created in init on the constructing thread's looper; worker-thread code posts listener
     * callbacks and state changes back through it.
     */
    Handler uiHandler;
    private String who;
    /**
     * Set by onBind and cleared by onUnbind; frames are dropped while it is null.
     */
    ScreenshareTypes.VideoFrameSink sink;
    @Nullable
    private PreviewHandler senderHandler;
    @NonNull
    PinchZoomDetector scaleDetector;

    /**
     * Set and cleared on the UI thread by onStart and onStop; doStart does nothing unless it is
     * true.
     */
    private boolean isStarted;
    /**
     * Tracks the TextureView surface; doStart needs it, because the preview is rendered into
     * getSurfaceTexture().
     */
    private boolean isSurfaceAvailable;
    /**
     * True from the start of a camera open in doStart until doStop or a failed start or resume;
     * most camera actions check it first.
     */
    private boolean isCapturing;
    /**
     * True between doPause and doResume or doStop; live frames are dropped and the held frame is
     * pushed instead.
     */
    private boolean isPaused;

    private Camera camera;
    /**
     * Preview size in display orientation, with width and height swapped when the sensor and
     * display orientations differ; null while not capturing, so onMeasure and updateScaling fall
     * back.
     */
    private Point previewSize;
    /**
     * Sensor-orientation preview size reported by the camera; frames sent to the sink and snapshot
     * decoding use these dimensions.
     */
    private Camera.Size previewSizeRaw;
    /**
     * src, dst and matrix are reused by updateScaling on every size change instead of being
     * allocated each time.
     */
    private final RectF src = new RectF();
    private final RectF dst = new RectF();
    private final Matrix matrix = new Matrix();
    /**
     * Rotation in degrees from CameraUtils.getOrientationCorrection, sent with every frame and
     * applied to snapshot bitmaps.
     */
    int internalCorrection;
    private Call call;
    DataChannel dc;

    @NonNull
    private final Dimensions measureDim = new Dimensions();
    /**
     * Enabled at the end of doStart and disabled in doStop, so a display rotation restarts only a
     * running camera.
     */
    private OrientationEventListener orientationEventListener;

    /**
     * Every constructor ends in init, which skips setup in the layout editor.
     */
    public MyVideoProducerCameraView(Context context) {
        super(context);

        init();
    }

    public MyVideoProducerCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public MyVideoProducerCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    @NonNull
    public DebugOverlay getDebugOverlay() {
        return debug;
    }

    public String dump() {
        return CameraUtils.dump(camera);
    }

    @NonNull
    public String getColorEffect() {
        return CameraUtils.getColorEffect(camera);
    }

    public int getFramerate() {
        return parameters.getFramerate();
    }

    @Override
    public Point getPreviewSize() {
        return previewSize;
    }

    @NonNull
    public VideoModule.VideoResolution getProfile() {
        return parameters.getVideoProfile();
    }

    /**
     * Scales so the longer side equals maxSize, keeping the aspect ratio. For example, 4000x3000
     * with maxSize 1000 gives a ratio of 1.333, so the result is 1000x750, while 3000x4000 gives
     * 750x1000. A square image takes the else branch and becomes maxSize by maxSize.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int maxSize) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float aspectRatio = (float)width/height;

        int newWidth = maxSize;
        int newHeight;
        if (aspectRatio > 1) {
            newHeight = (int) (maxSize/aspectRatio);
        } else {
            newHeight = maxSize;
            newWidth = (int) (maxSize*aspectRatio);
        }
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
        return resizedBitmap;
    }

    /**
     * Picks a height of sqrt(maxPixel / ratio) and a width of height * ratio, so the area is close
     * to maxPixel. For example, 4000x3000 with 1,000,000 gives 1154x866, about 999,364 pixels. A
     * source smaller than maxPixel is scaled up.
     */
    public Bitmap getResizedBitmapFromMaxPixels(Bitmap bm, int maxPixel) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        float aspectRatio = (float)width/height;

        double newHeight = Math.sqrt(maxPixel/aspectRatio);
        int newWidth = (int) (newHeight * aspectRatio);

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, newWidth, (int) newHeight, true);
        return resizedBitmap;
    }

    @NonNull
    public ScaleType getScaleType() {
        return scaleType;
    }

    @Nullable
    public VideoModule.CameraSource getSource() {
        return parameters.getCameraSource();
    }

    public float getZoom() {
        return CameraUtils.getZoom(camera);
    }

    public boolean isAutofocusAvailable() {
        return CameraUtils.isAutofocusAvailable(camera);
    }

    public boolean isAutofocusEnabled() {
        return CameraUtils.isAutofocusEnabled(camera);
    }

    public boolean isColorEffectAvailable(String effect) {
        return CameraUtils.isColorEffectAvailable(camera, effect);
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    public boolean isFlashAvailable() {
        return CameraUtils.isFlashAvailable(camera);
    }

    public boolean isFlashEnabled() {
        return CameraUtils.isFlashEnabled(camera);
    }

    @Override
    public boolean isPaused() {
        return isPaused;
    }

    public boolean isStabilizationAvailable() {
        return CameraUtils.isStabilizationAvailable(camera);
    }

    public boolean isStabilizationEnabled() {
        return CameraUtils.isStabilizationEnabled(camera);
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    public boolean isZoomAvailable() {
        return CameraUtils.isZoomAvailable(camera);
    }

    /**
     * Keeps the call and sink, adopts the call's parameters, seeds the pinch detector with the
     * call's zoom and reloads the reported-codes set for this call key. doStart reads its camera
     * source from these parameters, so binding has to precede a working start.
     */
    @SuppressLint("WrongThread")
    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.VideoFrameSink sink) {
        log.debug("onBind()");
        this.call = call;
        this.sink = sink;
        parameters = call.getParameters();
        debug.bind(call);
        dc = Rtcc.instance().dataChannel();
        scaleDetector.setZoom(call.getParameters().getZoom());
        loadQr();
    }

    /**
     * Sizes the view from the running preview when there is one, else from the call's video
     * profile and the portrait resource flag, else from the measure specs alone.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Point previewSize = this.previewSize;
        final Call call = this.call;
        if (previewSize != null) {
            ViewHelper.measure(measureDim, previewSize, widthMeasureSpec, heightMeasureSpec);
        } else if (call != null) {
            ViewHelper.measure(measureDim, call.getParameters().getVideoProfile(), getResources().getBoolean(R.bool.universal_isPortrait), widthMeasureSpec, heightMeasureSpec);
        } else {
            ViewHelper.measure(measureDim, widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(measureDim.width, measureDim.height);
    }

    @WorkerThread
    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null && data != null) {
            senderHandler.onPreviewBuffer(data);
        }
    }

    /**
     * Switches to "auto" focus mode, when the camera supports it, and runs one autofocus pass
     * whose result is only logged.
     */
    public void onRequestFocus() {
        Analytics.logger().log("onRequestFocus ");
        Camera.Parameters parameters = this.camera.getParameters();

        if (CameraUtils.isFocusModeSupported(this.camera, "auto")) {
            parameters.setFocusMode("auto");
            this.camera.setParameters(parameters);
            this.camera.autoFocus((success, focused) -> log.debug("onAutoFocus(%b)", success));
        }
    }

    @Override
    public void onScale(float scale) {
        setZoom(scale);
    }

    /**
     * The transform depends on the view size, so it is recomputed here as well as when the preview
     * size changes.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        debug.setViewSize(w, h);

        updateScaling();
    }

    /**
     * The START queued here returns early if the surface is not yet available;
     * onSurfaceTextureAvailable then queues another one.
     */
    @Override
    public void onStart() {
        log.debug("onStart()");
        isStarted = true;
        debug.start();

        final HandlerThread thread = new HandlerThread("SenderHandlerThread");
        thread.start();
        senderHandler = new PreviewHandler(this, thread);
        // Sets the handler's resend interval for paused frames from the current framerate.
        senderHandler.applyParameters(parameters);
        senderHandler.sendEmptyMessage(1 /* START */);
    }

    /**
     * STOP and DESTROY are queued in this order, so the camera is released before the thread's
     * looper quits; clearing the field makes later UI requests no-ops.
     */
    @Override
    public void onStop() {
        log.debug("onStop()");
        isStarted = false;
        isPaused = false;
        debug.stop();
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            senderHandler.sendEmptyMessage(5 /* STOP */);
            senderHandler.sendEmptyMessage(6 /* DESTROY */);
            this.senderHandler = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, final int width, final int height) {
        if (log.isDebugEnabled()) log.debug("onSurfaceTextureAvailable(%d, %d)", width, height);
        // Set before START is queued, because doStart returns while the surface is unavailable.
        isSurfaceAvailable = true;
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            senderHandler.sendEmptyMessage(1 /* START */);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        log.debug("onSurfaceTextureDestroyed() isStarted:" + isStarted + " isCapturing:" + isCapturing);
        // Cleared first, so any START handled after this point returns without reopening the
        // camera on a dead surface.
        isSurfaceAvailable = false;
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            senderHandler.sendEmptyMessage(5 /* STOP */);
            // The SurfaceTexture is released on the handler thread once the queued STOP has run.
            senderHandler.post(surfaceTexture::release);
            return false;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (log.isDebugEnabled()) log.debug("onSurfaceTextureSizeChanged(%d, %d)", width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * With the sink null, frames stop reaching the call; the posted layout lets onMeasure fall
     * back once the call is gone.
     */
    @Override
    public void onUnbind() {
        log.debug("onUnbind()");

        parameters = new Call.CallParameters();
        debug.unbind();
        call = null;
        sink = null;
        dc = null;
        postRequestLayout();
    }

    @UiThread
    @Override
    public void pause() {
        log.debug("pause()");
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            // throw away if not yet ready
            senderHandler.sendEmptyMessage(4 /* PAUSE */);
        }
    }

    @UiThread
    public void requestSnapshot() {
        log.debug("snapshot()");
        final PreviewHandler senderHandler = this.senderHandler;
        if (null != senderHandler) {
            // throw away if not yet ready
            senderHandler.sendEmptyMessage(8 /* SNAPSHOT */);
        }
    }

    /**
     * The request id travels in arg1 and is later used as the participant id of the agent who gets
     * the cropped picture.
     */
    @UiThread
    public void requestOcr(int requestId) {
        log.debug("requestOcr()");
        final PreviewHandler senderHandler = this.senderHandler;
        if (null != senderHandler) {
            // throw away if not yet ready
            senderHandler.sendMessage(senderHandler.obtainMessage(9 /* OCR */, requestId, 0));
        }
    }

    /**
     * Takes a full-resolution picture on the calling thread. The listener is not called at all
     * when the camera is not capturing, is paused or has no source. The JPEG callback restarts the
     * preview, rotates the decoded image by the source orientation and delivers it on the UI
     * thread. A throwing takePicture reports onFailed at once.
     */
    @Nullable
    public void picture(final int requestId, final PictureListener listener) {
        if (isCapturing && !isPaused && senderHandler != null && camera != null) {
            final VideoModule.CameraSource source = parameters.getCameraSource();
            if (source == null) {
                return;
            }
            try {
                camera.takePicture(emptyShutterCallback(), emptyPictureCallback(), (data, taken) -> {
                    restartPreview(taken);
                    final Bitmap picture = data != null ? rotate(BitmapFactory.decodeByteArray(data, 0, data.length), source.orientation) : null;
                    uiHandler.post(() -> {
                        if (picture != null) listener.onPictureTaken(picture, requestId);
                        else listener.onFailed();
                    });
                });
            } catch (Exception e) {
                Analytics.logger().error(e);
                listener.onFailed();
                return;
            }
        }
    }

    /**
     * Clears the pinch gesture state so the next gesture starts from no zoom, then applies zero
     * zoom.
     */
    public void resetZoom() {
        log.debug("resetZoom()");
        scaleDetector.reset();
        setZoom(0.0f);
    }

    @UiThread
    @Override
    public void resume() {
        log.debug("resume()");
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            senderHandler.sendEmptyMessage(2 /* RESUME */);
        }
    }

    /**
     * Each setter of this kind writes the parameters, which the next doStart uses, and also
     * applies the value to the open camera at once.
     */
    public void setAutoFocusEnabled(boolean enabled) {
        if (log.isDebugEnabled()) log.debug("setAutoFocusEnabled(%b)", enabled);
        parameters.setAutofocus(enabled);
        CameraUtils.setAutofocusEnabled(camera, enabled);
    }

    public void setColorEffect(@NonNull String effect) {
        if (log.isDebugEnabled()) log.debug("setEffect(%s)", effect);
        parameters.setEffect(effect);
        CameraUtils.setColorEffect(camera, effect);
    }

    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) log.debug("setDebugEnabled(%b) %s", enabled, who);
        debug.setEnabled(enabled);
    }

    public void setFlashEnabled(boolean enabled) {
        if (log.isDebugEnabled()) log.debug("setFlashEnabled(%b)", enabled);
        parameters.setFlash(enabled);
        CameraUtils.setFlashEnabled(camera, enabled);
    }

    /**
     * Also updates the handler's frame interval, which spaces the resent frames while paused.
     */
    public void setFramerate(int fps) {
        if (log.isDebugEnabled()) log.debug("setFramerate(%d)", fps);
        parameters.setFramerate(fps);
        CameraUtils.setFramerate(camera, fps);
        final PreviewHandler senderHandler = this.senderHandler;
        if (senderHandler != null) {
            senderHandler.applyParameters(parameters);
        }
    }

    @Nullable
    CameraCaptureListener cameraCallback;

    public void setOnCameraCallback(@Nullable CameraCaptureListener cameraCallback) {
        this.cameraCallback = cameraCallback;
    }

    /**
     * A running camera is restarted to use the new profile; otherwise the profile takes effect at
     * the next start.
     */
    public void setProfile(@NonNull VideoModule.VideoResolution profile) {
        if (log.isDebugEnabled()) log.debug("setProfile(%s)", profile);
        parameters.setVideoProfile(profile);
        restartOnlyIfAlreadyStarted();
    }

    @UiThread
    public void setScaleType(@NonNull ScaleType scaleType) {
        if (log.isDebugEnabled()) log.debug("setScaleType(%s)", scaleType);

        this.scaleType = scaleType;
        updateScaling();
    }

    /**
     * Announces front or rear over the data channel and resets zoom, because the previous zoom
     * level belongs to the old camera.
     */
    public void setSource(@NonNull VideoModule.CameraSource source) {
        log.debug("setSource(%s)", source);

        parameters.setCameraSource(source);
        if (source.isFront()) {
            DataChannelAction.SETTED_CAMERA_FRONT.send(dc);
        } else {
            DataChannelAction.SETTED_CAMERA_REAR.send(dc);
        }
        resetZoom();
        restartOnlyIfAlreadyStarted();
    }

    public void setStabilizationEnabled(boolean enabled) {
        if (log.isDebugEnabled()) log.debug("setStabilizationEnabled(%b)", enabled);
        parameters.setStabilization(enabled);
        CameraUtils.setStabilizationEnabled(camera, enabled);
    }

    /**
     * While capturing, value is replaced by the zoom the camera reports after setting it, so the
     * data channel announces the level actually applied.
     */
    public void setZoom(float value) {
        if (log.isDebugEnabled()) log.debug("setZoom(%f)", value);
        parameters.setZoom(value);
        if (isCapturing) {
            CameraUtils.setZoom(camera, value);
            value = getZoom();
        }
        DataChannelAction.ZOOMED_CAMERA.send(dc, ViewUtils.floatPercentToIntPercent(value));
    }

    /**
     * Builds a still from the last frame sent rather than taking a picture: the NV21 buffer is
     * compressed to JPEG at quality 100 and decoded as a mutable bitmap. It is rotated by
     * internalCorrection when that is 90, 180 or 270, and a MyVideoProducerWrapper parent draws
     * its drawing over it. It returns null with no handler, no frame yet or no preview size.
     */
    @Nullable
    public Bitmap snapshot()
    {
        final PreviewHandler senderHandler = this.senderHandler;
        if (null == senderHandler) {
            return null;
        }

        // safe read!
        final byte[] data = senderHandler.lastFrame;
        final Camera.Size size = this.previewSizeRaw;

        if (!(null == data || 0 == data.length || null == size)) {
            final YuvImage inputImage = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            inputImage.compressToJpeg(new Rect(0, 0, size.width, size.height), 100, stream);
            final byte[] output = stream.toByteArray();
            IoUtils.closeQuietly(stream);
            final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inMutable = true;
            Bitmap originalBitmap = BitmapFactory.decodeByteArray(output, 0, output.length, bitmapOptions);
            if (
                    internalCorrection == 90 ||
                            internalCorrection == 180 ||
                            internalCorrection == 270) {
                Matrix rotate = new Matrix();
                rotate.postRotate(internalCorrection);
                originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), rotate, true);
            }
            ViewParent v = this.getParent();
            if (v instanceof MyVideoProducerWrapper) {
                Canvas canvas = new Canvas(originalBitmap);
                ((MyVideoProducerWrapper)v).drawing.draw(canvas, new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight()));
            }

            return originalBitmap;

        }
        return null;
    }

    /**
     * Starts barcode detection on preview frames and announces it; stopLiveQr reverses both.
     */
    public void startLiveQr() {
        isLiveQrActivated = true;
        DataChannelAction.LIVE_QR_STARTED.send();
    }

    public void stopLiveQr() {
        isLiveQrActivated = false;
        DataChannelAction.LIVE_QR_STOPPED.send();
    }

    /**
     * Without a preview the scale is zero, so nothing shows. Otherwise src is the view's bounds
     * (its left and top stay 0), ViewHelper.scale places the preview into dst according to
     * scaleType, and the matrix maps one onto the other.
     */
    @UiThread
    final void updateScaling() {
        final Point previewSize = this.previewSize;
        if (previewSize == null) {
            matrix.setScale(0, 0);
            setTransform(matrix);
        } else {
            src.right = getWidth();
            src.bottom = getHeight();
            ViewHelper.scale(scaleType, dst, previewSize.x, previewSize.y, src.right, src.bottom);
            matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            setTransform(matrix);
        }
    }

    /**
     * Runs on the handler thread from onPreviewBuffer. Only every tenth frame is scanned:
     * frameCount counts 1 to 9 and returns, then resets at 10 and runs one pass. A detector is
     * built for each pass and released after it.
     */
    private void detectQr(@NonNull Context context, byte[] data, int width, int height) {
        if(!isLiveQrActivated) return;
        frameCount++;
        if(frameCount < 10) return;  // This is the refresh rate for the detection
        frameCount = 0;

        BarcodeDetector detector = new BarcodeDetector.Builder(context)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        if(!detector.isOperational()) {
            // Could not set up the detector
            detector.release();
            return;
        }

        Frame frame = new Frame.Builder().setImageData(ByteBuffer.wrap(data), width, height, ImageFormat.NV21).build();
        SparseArray<Barcode> barcodes = detector.detect(frame);
        detector.release();

        // Codes already in qrSet are skipped. A new code is first remembered in previousCode and
        // reported only on a later matching sighting: a toast, LIVE_QR_DETECTED with type and
        // content, then saving so it is not reported again. Any exception, such as a
        // JSONException, is swallowed.
        try {
            for (int index = 0; index < barcodes.size(); index++) {
                Barcode code = barcodes.get(barcodes.keyAt(index));
                String barContent = code.rawValue;
                if(!qrSet.contains(barContent)) {
                    if(previousCode.equals(barContent)) {  // Avoid false positive
                        String format = code.format == Barcode.QR_CODE ? "qr" : "bar";
                        Toast.makeText(context, format + ": " + barContent, Toast.LENGTH_SHORT).show();
                        JSONObject jobj = new JSONObject();
                        jobj.put("type", format);
                        jobj.put("content", barContent);
                        DataChannelAction.LIVE_QR_DETECTED.send(jobj.toString());
                        saveQr(barContent);
                    } else {
                        previousCode = barContent;
                    }
                }
            }
        }
        catch (Exception ignore) {}
    }

    /**
     * In the layout editor everything after the first line is skipped, so the handler, detector,
     * listener and prefs stay null there.
     */
    private void init() {
        if(isInEditMode()) return;

        uiHandler = new Handler();
        who = ViewHelper.describe(this);
        debug.attach(this);
        scaleDetector = new PinchZoomDetector(getContext(), this);

        setSurfaceTextureListener(this);
        liveQrPrefs = getContext().getSharedPreferences("lanmezo_live_qr", Context.MODE_PRIVATE);
        orientationEventListener = new OrientationEventListener(getContext(), 3) {
            // -1 marks "no reading yet", so the first callback only records the rotation; a later
            // change restarts the camera so the preview size and internalCorrection are
            // recomputed.
            private int rotation = -1;

            @Override
            public void onOrientationChanged(int orientation) {
                // The camera restarts when the display turns, so the preview follows it.
                final int current = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                if (rotation != -1 && rotation != current) restartOnlyIfAlreadyStarted();
                rotation = current;
            }
        };
    }

    /**
     * Safe from worker threads, because post runs requestLayout on the UI thread.
     */
    @AnyThread
    private void postRequestLayout() {
        post(this::requestLayout);
    }

    /**
     * Placeholders for the shutter and raw stages of takePicture; only the JPEG callback passed
     * alongside them does work.
     */
    @AnyThread
    @NonNull
    private Camera.PictureCallback emptyPictureCallback() {
        return (data, taken) -> { };
    }

    @AnyThread
    @NonNull
    private Camera.ShutterCallback emptyShutterCallback() {
        return () -> { };
    }

    /**
     * Only a capturing camera is restarted; when stopped, the next doStart reads the new
     * parameters anyway.
     */
    final void restartOnlyIfAlreadyStarted() {
        if (isStarted && isCapturing) {
            final PreviewHandler senderHandler = this.senderHandler;
            if (senderHandler != null) {
                senderHandler.sendEmptyMessage(3 /* RESTART */);
            }
        }
    }

    /**
     * Stops the live preview and turns the torch off, while the parameters keep the flash setting
     * so doResume can switch it back on. isPaused is set before pushLastFrame, because that method
     * only sends and reschedules while paused. It then announces the hold and notifies listeners.
     */
    @WorkerThread
    private synchronized void doPause() {
        log.debug("doPause()");

        final PreviewHandler senderHandler = this.senderHandler;
        if (!isCapturing || senderHandler == null) {
            return;
        }

        final Camera camera = this.camera;
        if (camera == null) {
            return;
        }

        isPaused = true;
        camera.stopPreview();
        senderHandler.pushLastFrame();
        CameraUtils.setFlashEnabled(this.camera, false);
        DataChannelAction.STARTED_HOLD.send(dc);
        uiHandler.post(() -> onCameraChanged(CAMERA_PAUSED));
    }

    /**
     * Re-registers the held buffer and the preview callback before restarting the preview, and
     * restores the flash if the parameters ask for it. On failure the fields are cleared before
     * the camera is released, so other methods see no camera.
     */
    @WorkerThread
    final synchronized void doResume() {
        log.debug("doResume()");

        final Camera camera = this.camera;
        final PreviewHandler senderHandler = this.senderHandler;
        if (!isCapturing || senderHandler == null || camera == null) {
            return;
        }

        isPaused = false;
        // Ends the PUSH loop started by doPause; other queued requests (a STOP, a DESTROY) still run.
        senderHandler.removeMessages(7 /* PUSH */);
        try {
            camera.addCallbackBuffer(senderHandler.lastFrame);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
            if (parameters.isFlash()) {
                CameraUtils.setFlashEnabled(this.camera, true);
            }
            DataChannelAction.STOPPED_HOLD.send(dc);
            uiHandler.post(() -> onCameraChanged(CAMERA_RESUMED));
        } catch (Exception e) {
            log.error("Error while resuming the preview", e);
            isCapturing = false;
            this.camera = null;
            previewSize = null;
            previewSizeRaw = null;
            camera.release();
        }
    }

    /**
     * Takes a full picture whose JPEG is saved to a file through saveSnapshot. cameraCallback
     * hears about it on the UI thread only when a file was written. The preview is restarted first
     * because taking a picture stops it.
     */
    @WorkerThread
    private synchronized void doSnapshot(@NonNull Context appContext)
    {
        log.debug("doSnapshot()");

        final PreviewHandler senderHandler = this.senderHandler;
        if (!isCapturing || isPaused || senderHandler == null || camera == null) {
            return;
        }
        final VideoModule.CameraSource cameraSource = parameters.getCameraSource();
        if (cameraSource == null) {
            // camera is not ready
            return;
        }
        final Camera camera = this.camera;
        final Camera.PictureCallback snapshotCallback = (data, taken) -> {
            restartPreview(taken);
            final File file = saveSnapshot(appContext, cameraSource, data, taken);
            uiHandler.post(() -> {
                if (file != null && cameraCallback != null) cameraCallback.onCaptured(file);
            });
        };
        try {
            camera.takePicture(emptyShutterCallback(), emptyPictureCallback(), snapshotCallback);
        } catch (Exception e) {
            Analytics.logger().error(e);
        }
    }

    /**
     * Each way this can fail, from a stopped or paused camera to a missing session or source or a
     * throwing takePicture, sends OCR_ERROR; success is handled in sendOcrPicture.
     */
    @WorkerThread
    private synchronized void doOcr(@NonNull Context appContext, final int requestId)
    {
        log.debug("doOcr()");

        final PreviewHandler senderHandler = this.senderHandler;
        if (!isCapturing || isPaused || senderHandler == null || camera == null) {
            DataChannelAction.OCR_ERROR.send(dc);
            return;
        }

        final CallSession callSession = CallSession.current();
        final VideoModule.CameraSource cameraSource = parameters.getCameraSource();
        if (callSession == null || cameraSource == null) {
            // camera is not ready
            DataChannelAction.OCR_ERROR.send(dc);
            return;
        }
        final Camera camera = this.camera;
        final Camera.PictureCallback ocrCaptureCallback = (data, taken) -> {
            restartPreview(taken);
            sendOcrPicture(callSession, data, cameraSource, requestId);
        };
        try {
            camera.takePicture(emptyShutterCallback(), emptyPictureCallback(), ocrCaptureCallback);
        } catch (Exception e) {
            Analytics.logger().error(e);
            DataChannelAction.OCR_ERROR.send(dc);
        }
    }

    /**
     * Opens the camera only when started, with a surface and not already capturing, and only when
     * the parameters name a source.
     */
    @SuppressLint("WrongThread")
    @WorkerThread
    private synchronized void doStart() {
        log.debug("doStart()");

        if (!isStarted || !isSurfaceAvailable || isCapturing) {
            return;
        }

        final VideoModule.CameraSource source = parameters.getCameraSource();
        if (source == null) {
            // camera is not ready
            return;
        }

        // Set before opening, so a second queued START returns early; every failure path below
        // sets it back to false.
        isCapturing = true;
        isPaused = false;

        final Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        Camera camera = null;
        try {
            camera = CameraUtils.openCamera(parameters, display);
        } catch (RuntimeException e) {
            log.error("Unable to init Camera", e);
            new Handler(Looper.getMainLooper()).post(() -> onCameraChanged(CAMERA_STOPPED));
        }

        if (camera == null) {
            isCapturing = false;
            log.error("Invalid Camera");
            return;
        }

        final Camera.Size cameraPreviewSize;
        try {
            cameraPreviewSize = camera.getParameters().getPreviewSize();
            camera.setPreviewTexture(getSurfaceTexture());

            // NV21 uses 12 bits per pixel, so 1280x720 needs 1280 * 720 * 12 / 8 = 1,382,400
            // bytes. Cached buffers are reused when the first one is at least that large;
            // otherwise a new pair replaces them. Two buffers let the camera fill one while the
            // other is being sent.
            final int frameBytes = cameraPreviewSize.width * cameraPreviewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            Pair<ByteBuffer, ByteBuffer> bufferPair = buffers.get(call);
            if (bufferPair == null || bufferPair.first.array().length < frameBytes) {
                bufferPair = Pair.create(CameraUtils.allocateFrameBuffer(cameraPreviewSize.width, cameraPreviewSize.height), CameraUtils.allocateFrameBuffer(cameraPreviewSize.width, cameraPreviewSize.height));
                buffers.put(call, bufferPair);
            }
            camera.addCallbackBuffer(bufferPair.first.array());
            camera.addCallbackBuffer(bufferPair.second.array());
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
        } catch (Exception e) {
            log.error("Error while starting the preview", e);
            isCapturing = false;
            camera.release();
            new Handler(Looper.getMainLooper()).post(() -> onCameraChanged(CAMERA_STOPPED));
            return;
        }

        this.camera = camera;
        this.previewSizeRaw = cameraPreviewSize;

        internalCorrection = CameraUtils.getOrientationCorrection(source, display);
        // The preview keeps the sensor's width and height when the camera orientation and display
        // rotation are both even or both odd quarter turns. For example, a sensor at 90 with the
        // display at ROTATION_0 takes the else branch, so raw 1280x720 becomes a 720x1280 preview.
        if (source.orientation % 180 == 0 && (display.getRotation() == Surface.ROTATION_0 || display.getRotation() == Surface.ROTATION_180)
                || source.orientation % 180 == 90 && (display.getRotation() == Surface.ROTATION_90 || display.getRotation() == Surface.ROTATION_270)) {
            previewSize = new Point(previewSizeRaw.width, previewSizeRaw.height);
        } else {
            previewSize = new Point(previewSizeRaw.height, previewSizeRaw.width);
        }
        debug.setFrameSize(previewSize.x, previewSize.y, true);
        // After a successful start, announces the camera, whether a torch exists and whether it is
        // lit.
        DataChannelAction.STARTED_CAMERA.send();
        (isFlashAvailable() ? DataChannelAction.TORCH_AVAILABLE : DataChannelAction.TORCH_UNAVAILABLE).send();
        if (isFlashEnabled()) {
            DataChannelAction.STARTED_LIGHT.send();
        }
        uiHandler.post(() -> onCameraChanged(CAMERA_STARTED));
        orientationEventListener.enable();
    }

    /**
     * A no-op unless capturing. Preview sizes are cleared so onMeasure and updateScaling fall
     * back. The field is nulled and the preview callback removed before stopping and releasing, so
     * no frame is handled for a released camera.
     */
    @WorkerThread
    private synchronized void doStop()
    {
        log.debug("doStop()");

        if (!isCapturing) {
            return;
        }
        orientationEventListener.disable();
        isCapturing = false;
        isCapturing = false;
        isPaused = false;
        previewSize = null;
        previewSizeRaw = null;
        DataChannelAction.STOPPED_CAMERA.send();

        final Camera camera = this.camera;
        if (camera != null) {
            this.camera = null;
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
        }

        uiHandler.post(() -> onCameraChanged(CAMERA_STOPPED));
    }

    /**
     * On the UI thread once the camera started, resumed, paused or stopped (or failed to start):
     * the preview is rescaled and the callback told.
     */
    private void onCameraChanged(int event) {
        updateScaling();
        requestLayout();
        final CameraCaptureListener callback = cameraCallback;
        if (callback == null) {
            return;
        }
        switch (event) {
            case CAMERA_STARTED:
                callback.onCameraStart();
                break;
            case CAMERA_RESUMED:
                callback.onCameraResume();
                break;
            case CAMERA_PAUSED:
                callback.onCameraPause();
                break;
            default:
                callback.onCameraStop();
                break;
        }
    }

    /** A taken picture stops the preview; it goes on while capturing. */
    private void restartPreview(@NonNull Camera taken) {
        // Restarts only the camera that took the picture, and only while still capturing and not
        // paused, so a picture finishing after a stop or switch does not revive an old camera.
        if (isCapturing && !isPaused && taken == camera) {
            try {
                taken.startPreview();
            } catch (RuntimeException e) {
                log.error("Unable to restart the preview", e);
            }
        }
    }

    @Nullable
    private static Bitmap rotate(@Nullable Bitmap bitmap, int degrees) {
        // Multiples of 360, including 0, return the same bitmap; others are rotated into a new
        // bitmap with filtering.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        final Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /**
     * The OCR picture, cut to the usecase's collimator, goes as a JPEG to the agent who asked for
     * it (its participant id); OCR_ERROR tells the agent when it cannot.
     */
    @WorkerThread
    private void sendOcrPicture(@NonNull CallSession session, @Nullable byte[] data, @NonNull VideoModule.CameraSource source, int agentId) {
        final Call call = this.call;
        final Bitmap picture = data != null ? rotate(BitmapFactory.decodeByteArray(data, 0, data.length), source.orientation) : null;
        final Participant agent = call != null ? call.getNetwork().getParticipant(agentId) : null;
        if (picture == null || agent == null || dc == null) {
            DataChannelAction.OCR_ERROR.send(dc);
            return;
        }
        // Ratio and safe area are optional per usecase; the safe area is halved before use, and
        // frame() returns the crop rectangle inside the rotated picture.
        final ZoomController collimator = new ZoomController();
        final Float ratio = session.usecase.getOcrCollimatorRatio();
        final Float safeArea = session.usecase.getOcrSafeArea();
        if (ratio != null) collimator.setCollimatorRatio(ratio);
        if (safeArea != null) collimator.setSafeArea(safeArea / 2f);
        final Rect area = collimator.frame(picture.getWidth(), picture.getHeight());
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(picture, area.left, area.top, area.width(), area.height()).compress(Bitmap.CompressFormat.JPEG, 90, out);
        // A negative result from the data channel means the picture was not sent, and the agent is
        // told with OCR_ERROR.
        if (dc.send(agent.getUid(), out.toByteArray()) < 0) {
            DataChannelAction.OCR_ERROR.send(dc);
        }
    }

    @Nullable
    static File saveSnapshot(@NonNull Context appContext, @NonNull VideoModule.CameraSource source, byte[] data, Camera camera) {

        Camera.Size cameraSize;
        try {
            cameraSize = camera.getParameters().getPictureSize();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        log.debug("Snapshot PictureSize:" + cameraSize.width + "x" + cameraSize.height);
        log.debug("Snapshot orientation:" + source.orientation);
        try {
            File snapshotFile = SnapshotFiles.save(appContext, data);
            SnapshotFiles.applyOrientation(appContext, snapshotFile, source);
            return snapshotFile;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Runs the camera work on its own looper. The view is held weakly, so queued messages do not
     * keep it alive; handleMessage synchronizes on the handler, not on the view.
     */
    private static class PreviewHandler extends Handler
    {
        private final WeakReference<MyVideoProducerCameraView> viewRef;
        private final HandlerThread thread;
        /**
         * Spacing of resent frames while paused; 1000 ms until applyParameters runs, and a
         * framerate of 15 gives 1000 / 15 = 66 ms.
         */
        private long frameIntervalMs = 1000;
        /**
         * Most recent buffer sent to the sink; it is resent while paused, re-registered on resume
         * and read by snapshot from the UI thread.
         */
        private byte[] lastFrame;

        public PreviewHandler(@NonNull MyVideoProducerCameraView view, @NonNull HandlerThread thread) {
            super(thread.getLooper());
            this.viewRef = new WeakReference<>(view);
            this.thread = thread;
        }

        /**
         * Codes that need the view run only while it is still reachable; RESTART does the stop and
         * the start within one message, so no other request runs between them. DESTROY and PUSH
         * never enter the view branch and are handled below in every case.
         */
        @Override
        public synchronized void handleMessage(Message message) {
            final MyVideoProducerCameraView view = viewRef.get();
            if (view != null) {
                final int what = message.what;
                if (what == 1 /* START */) {
                    view.doStart();
                    return;
                } else if (what == 2 /* RESUME */) {
                    view.doResume();
                    return;
                } else if (what == 3 /* RESTART */) {
                    view.doStop();
                    view.doStart();
                    return;
                } else if (what == 4 /* PAUSE */) {
                    view.doPause();
                    return;
                } else if (what == 5 /* STOP */) {
                    view.doStop();
                    return;
                } else if (what == 8 /* SNAPSHOT */) {
                    final Context context = view.getContext();
                    final Context appContext = context.getApplicationContext();
                    view.doSnapshot(appContext);
                    return;
                } else if (what == 9 /* OCR */) {
                    final Context context = view.getContext();
                    final Context appContext = context.getApplicationContext();
                    view.doOcr(appContext, message.arg1);
                    return;
                }
            }
            // messages that do not need the view, or arrive after it is gone
            if (message.what == 6 /* DESTROY */) {
                // Drops everything still queued, including pending PUSH resends, before quitting
                // the looper, which ends the thread.
                removeCallbacksAndMessages(null);
                lastFrame = null;
                thread.quit();
            } else if (message.what == 7 /* PUSH */) {
                pushLastFrame();
            } else {
                super.handleMessage(message);
            }
        }

        public void applyParameters(@NonNull Call.CallParameters parameters) {
            // A framerate of 0 gives Infinity, which the cast turns into Long.MAX_VALUE.
            frameIntervalMs = (long) (1000f / parameters.getFramerate());
        }

        /**
         * Resends the held frame only while the view is started and paused, then schedules the
         * next PUSH. For example, with a 66 ms interval and a 10 ms send, the next push comes 56
         * ms later; a failed send waits the full interval. doResume removes pending PUSH messages,
         * and once isPaused is false the chain returns without rescheduling.
         */
        private void pushLastFrame() {
            final MyVideoProducerCameraView view = viewRef.get();
            if (null == view) {
                return;
            }
            final ScreenshareTypes.VideoFrameSink sink = view.sink;
            final Camera.Size size = view.previewSizeRaw;
            if (!view.isStarted || !view.isPaused || lastFrame == null || sink == null || null == size) {
                return;
            }
            final long t1 = SystemClock.elapsedRealtime();
            final boolean sent = sink.sendFrame(lastFrame, size.width, size.height, 0, view.internalCorrection, 2);
            if (view.debug.isEnabled()) {
                view.debug.setSending(sent);
                ((ViewGroup) view.getParent()).postInvalidate();
            }

            final long t2 = SystemClock.elapsedRealtime();

            // resend the held frame after one frame interval, minus the time spent sending it
            sendEmptyMessageDelayed(7 /* PUSH */, sent ? Math.max(0, frameIntervalMs - (t2 - t1)) : frameIntervalMs);
        }

        /**
         * Keeps the frame as lastFrame, gives it to live barcode detection, sends it with the raw
         * preview size and internalCorrection, then queues the buffer back to the camera to be
         * filled again.
         */
        private void onPreviewBuffer(@NonNull byte[] frame) {
            final MyVideoProducerCameraView view = viewRef.get();
            if (null == view) {
                return;
            }
            final ScreenshareTypes.VideoFrameSink sink = view.sink;
            final Camera.Size size = view.previewSizeRaw;
            if (!view.isStarted || view.isPaused || sink == null || null == size) {
                return;
            }
            lastFrame = frame;

            final Context context = view.getContext();
            final Context applicationContext = context.getApplicationContext();
            view.detectQr(applicationContext, frame, size.width, size.height);

            final boolean sent = sink.sendFrame(frame, size.width, size.height, 0, view.internalCorrection, 2);
            if (view.debug.isEnabled()) {
                view.debug.setSending(sent);
                ((ViewGroup) view.getParent()).postInvalidate();
            }
            final Camera camera = view.camera;
            if (null != camera) {
                camera.addCallbackBuffer(frame);
            }
        }
    }

    /** Hears the high-resolution picture asked by {@link #picture(int, PictureListener)}. */
    public interface PictureListener {
        void onPictureTaken(@NonNull Bitmap picture, int requestId);

        void onFailed();
    }

    /**
     * Adds onCaptured, called on the UI thread with the file that doSnapshot saved.
     */
    public interface CameraCaptureListener extends VideoProducerCameraView.OnCameraCallback {
        void onCaptured(File file);
    }
}
