/*
 * A TextureView that plays a video URI through a muted, non-looping MediaPlayer onto its own
 * surface, while a background HandlerThread repeatedly copies the displayed picture into a bitmap
 * and passes it to the frame sink received in onBind. A player is created only when a surface, a
 * URI and no running player are all present, so onSurfaceTextureAvailable, onStart and loadUri
 * each try startRendering and whichever completes the set wins. Player controls act only while
 * isMediaPlayerReady holds, which also needs onStart to have run. The restored fields carry
 * position and paused state across surface loss or a saved CallState and are consumed in
 * onPrepared, and the lock guards the shared frame bitmap between the sender thread and snapshot.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanmezo.universal.internal.model.DataChannelAction;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.CallBindable;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.Jni;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallState;

/**
 * Serves as the call-bound producer, the surface listener and the MediaPlayerController that a
 * VideoPlayerBar drives; isStarted, set in onStart, gates every controller call through
 * isMediaPlayerReady.
 */
@Keep
public class MyVideoProducerPlayerView extends TextureView implements CallBindable, PausableVideoProducer, TextureView.SurfaceTextureListener, MediaPlayerController {

    static final Logger log = Logger.get(Logger.LogCategory.VIDEO_PRODUCER);

    public MyVideoProducerPlayerView(Context context) {
        super(context);
        init();
    }

    public MyVideoProducerPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVideoProducerPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * In the layout editor nothing is registered; otherwise registering as SurfaceTextureListener
     * is what later makes onSurfaceTextureAvailable start playback.
     */
    private void init() {
        if (isInEditMode()) {
            return;
        }

        who = ViewHelper.describe(this);
        debug.attach(this);
        setSurfaceTextureListener(this);
    }

    @NonNull
    private Call.CallParameters parameters = new Call.CallParameters();
    /**
     * Besides answering isPaused, this slows the sender thread to one tick every 200 ms.
     */
    private boolean isPaused;
    boolean isStarted;
    private String who;
    @Nullable
    private Uri uri;
    @Nullable
    private Surface surface;
    /**
     * True from a successful mediaPlayerInit until mediaPlayerDestroy, including while the player
     * is still preparing; it stops start and stop from running twice.
     */
    boolean isRendering;
    @Nullable
    private MediaPlayer mp;
    /**
     * One sender per player, created in mediaPlayerInit and stopped in mediaPlayerDestroy.
     */
    private SenderHandler senderHandler;
    private ScaleType scaleType = ScaleType.FIT;
    private final Matrix matrix = new Matrix();
    /**
     * Reused by updateScaling on every size or scale change so no rectangles are allocated there.
     */
    private final RectF src = new RectF(), dst = new RectF();

    @Nullable
    Point previewSize;

    private ScreenshareTypes.VideoFrameSink sink;

    /**
     * Held by the sender while it replaces, fills or recycles its frame bitmap and by snapshot
     * while copying it, so a copy never sees a half-replaced bitmap.
     */
    private ReentrantLock lock = new ReentrantLock();
    private Call call;

    /**
     * Whether the playback state is to be restored once the player is prepared.
     */
    boolean restored;
    /**
     * Last seek position before TextureView is destroyed.
     */
    int restoredSeekTo;
    /**
     * Is last playing state paused before TextureView is destroyed.
     */
    boolean restoredPaused;

    @Nullable
    private VideoPlayerBar bar;

    PlayerCallback  playerCallback;

    /**
     * The field is read when each posted runnable runs, so a callback set later still receives
     * events already queued.
     */
    public void setOnPlayerCallback(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    /**
     * Clears any pending restore so the next prepared player starts at zero and plays; called on
     * completion and from onStop.
     */
    public void resetState() {
        restored = false;
        restoredSeekTo = 0;
        restoredPaused = false;
    }

    public interface PlayerCallback {
        /**
         * Will be called to inform that the player has been initialized.
         */
        @UiThread
        void onPlaybackReady();
        /**
         * Will be called to inform that playback state has been switched to prepared.
         */
        @UiThread
        void onPlaybackPrepared();
        /**
         * Will be called to inform that playback state has been switched to stopped.
         */
        @UiThread
        void onPlaybackStopped();
        /**
         * Will be called to inform that playback state has been switched to paused.
         */
        @UiThread
        void onPlaybackPaused();
        /**
         * Will be called to inform that playback state has been switched to resumed.
         */
        @UiThread
        void onPlaybackResumed();
    }

    @NonNull
    final DebugOverlay debug = new DebugOverlay();

    @NonNull
    @Override
    public DebugOverlay getDebugOverlay() {
        return debug;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Position and paused state are captured only while the player is ready; for example,
        // paused at 12 s sets restoredSeekTo to 12000 and restoredPaused to true, which the next
        // player's onPrepared applies.
        log.debug("onSurfaceTextureDestroyed()");
        //TextureView will be destroyed
        if (isMediaPlayerReady(mp)) {
            restored = true;
            restoredSeekTo = mp.getCurrentPosition();
            restoredPaused = !mp.isPlaying();
        }

        final Surface released = this.surface;
        // The field is cleared before stopRendering so no new player can pick up this surface, and
        // the Surface is released only after the player using it has been destroyed.
        this.surface = null;
        this.stopRendering();
        if (released != null) {
            released.release();
        }
        // Returning true lets the TextureView release the SurfaceTexture. The Surface wrapping it
        // is released above.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        log.debug("onSurfaceTextureAvailable(%d, %d)", width, height);
        // startRendering does not check isStarted, so playback can begin before onStart; until
        // then controls are ignored because isMediaPlayerReady is false.
        this.surface = new Surface(surfaceTexture);
        startRendering();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        log.debug("onSurfaceTextureSizeChanged(%d, %d)", width, height);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) { }

    enum MediaPlayerState {
        /**
         * Is idle state (e.g. not ready for playback)
         */
        IDLE,
        /**
         * Set right after prepareAsync returns; treated like IDLE by isMediaPlayerReady, so seek,
         * pause and queries are ignored until onPrepared.
         */
        PREPARING,
        /**
         * Is prepared state
         */
        PREPARED,
        /**
         * Is started state
         */
        STARTED,
        /**
         * Is paused state
         */
        PAUSED,
    }

    /**
     * Media player state
     */
    MediaPlayerState mpState = MediaPlayerState.IDLE;

    /**
     * Check this media player is ready to perform actions.
     *
     * @param mp media player
     */
    private boolean isMediaPlayerReady(MediaPlayer mp) {
        // Ready means a player exists, the view is started, rendering is on and the player has
        // been prepared; completed playback still counts as ready because completion does not
        // change mpState.
        return mp != null &&
                isStarted &&
                isRendering &&
                mpState != MediaPlayerState.IDLE &&
                mpState != MediaPlayerState.PREPARING;
    }

    /**
     * Destroy media player
     */
    @AnyThread
    final void mediaPlayerDestroy() {
        // Callable from any thread; the bar is hidden first, then the sender is stopped before the
        // player is released so no frame grab runs against a player being torn down.
        log.debug("mediaPlayerDestroy()");

        hideBar();

        // stop clears queued ticks and queues the teardown message, which recycles the frame and
        // quits the sender thread.
        if (senderHandler != null) {
            senderHandler.stop();
            senderHandler = null;
        }
        if (this.mp != null) {
            this.mp.stop();
            this.mp.reset();
            this.mp.release();
            this.mp = null;
        }

        // Clearing isRendering lets the next startRendering create a new player; clearing
        // previewSize makes measuring and scaling fall back to the view size.
        this.isRendering = false;
        this.isPaused = false;
        this.previewSize = null;

        this.mpState = MediaPlayerState.IDLE;

        // The stop is broadcast on every destroy, including the one inside a URI change, and the
        // callback is posted to the UI thread.
        DataChannelAction.STOPPED_PLAYER.send();
        post(new Runnable() {
            @Override
            public void run() {
                if(playerCallback!=null){
                    playerCallback.onPlaybackStopped();
                }
            }
        });
    }

    /**
     * Init media player
     */
    @AnyThread
    @SuppressLint("WrongThread")
    private void mediaPlayerInit() {
        // Listeners are set before prepareAsync so onPrepared and size events cannot be missed.
        // Any exception during setup releases the partial player, leaves the state IDLE and
        // returns before isRendering is set, so no sender starts, nothing is broadcast and a later
        // startRendering can try again.
        log.debug("mediaPlayerInit()");
        try {
            this.mpState = MediaPlayerState.IDLE;
            this.mp = new MediaPlayer();
            // Volume is zero, so only the picture is used and no audio is played locally.
            mp.setVolume(0f, 0f);
            mp.setOnCompletionListener(completionListener);
            mp.setOnPreparedListener(preparedListener);
            mp.setOnErrorListener(errorListener);
            mp.setOnInfoListener(infoListener);
            mp.setOnVideoSizeChangedListener(videoSizeChangedListener);
            mp.setDataSource(getContext().getApplicationContext(), uri);
            mp.setSurface(surface);
            mp.setLooping(false);
            // prepareAsync returns at once; preparedListener later moves the state to PREPARED and
            // then STARTED.
            mp.prepareAsync();

            mpState = MediaPlayerState.PREPARING;
        } catch (Exception e) {
            log.error("Error while creating the MediaPlayer", e);
            if (this.mp != null) {
                this.mp.release();
                this.mp = null;
            }
            this.mpState = MediaPlayerState.IDLE;
            return;
        }

        this.isRendering = true;

        // The sender starts ticking immediately but sends nothing until the player reports a video
        // size.
        senderHandler = SenderHandler.create(this);
        senderHandler.applyParameters(parameters);

        DataChannelAction.STARTED_PLAYER.send();
        post(new Runnable() {
            @Override
            public void run() {
                if(playerCallback!=null){
                    playerCallback.onPlaybackReady();
                }
            }
        });
    }

    /**
     * Pause media player
     */
    final void mediaPlayerPause() {
        // Ignored unless the player is ready. isPaused is set first so the sender slows down;
        // pause is called only if the player is playing, yet the state becomes PAUSED and the
        // pause is broadcast either way.
        log.debug("mediaPlayerPause()");

        if (!isMediaPlayerReady(mp)) {
            return;
        }

        isPaused = true;
        if (mp.isPlaying()) {
            mp.pause();
        }
        mpState = MediaPlayerState.PAUSED;

        DataChannelAction.PAUSED_PLAYER.send();
        post(new Runnable() {
            @Override
            public void run() {
                if(playerCallback!=null){
                    playerCallback.onPlaybackPaused();
                }
            }
        });
    }

    /**
     * Resume media player
     */
    final void mediaPlayerResume() {
        // Ignored unless ready. If start throws, a toast is shown and the URI is unloaded, which
        // destroys the player, and the method returns before the state changes or RESUMED_PLAYER
        // is sent.
        log.debug("mediaPlayerResume()");

        if (!isMediaPlayerReady(mp)) {
            return;
        }

        isPaused = false;
        if (!mp.isPlaying()) {
            try {
                mp.start();
            } catch (RuntimeException e) {
                Toast.makeText(getContext(), R.string.universal_call_error_video_file, Toast.LENGTH_SHORT).show();
                unloadUri();
                return;
            }
        }

        mpState = MediaPlayerState.STARTED;
        showBar();

        DataChannelAction.RESUMED_PLAYER.send();

        post(new Runnable() {
            @Override
            public void run() {
                if(playerCallback!=null){
                    playerCallback.onPlaybackResumed();
                }
            }
        });
    }

    @AnyThread
    final void postRequestLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        // Only the pending restore is cleared; mpState stays STARTED, so the finished player still
        // counts as ready and resume restarts it.
        @Override
        public void onCompletion(MediaPlayer mp) {
            log.debug("onCompletion()");
            resetState();
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            log.debug("onPrepared(duration: %.2f)", mp.getDuration()/1000f);

            mpState = MediaPlayerState.PREPARED;

            post(new Runnable() {
                @Override
                public void run() {
                    if (playerCallback != null) {
                        playerCallback.onPlaybackPrepared();
                    }
                }
            });

            mp.start();
            mpState = MediaPlayerState.STARTED;
            if (restored) {
                restored = false;
                mp.seekTo(restoredSeekTo);
                restoredSeekTo = 0;
                if (restoredPaused) {
                    restoredPaused = false;
                    mediaPlayerPause();
                }
                return;
            }

            showBar();
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            log.debug("onError(what: %d, extra: %d)", what, extra);
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    log.debug("file is unsupported for playback");
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), R.string.universal_call_error_video_file, Toast.LENGTH_SHORT).show();
                        }
                    });
                    unloadUri();
                    return true;
                default:
                    return false;
            }
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return false;
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            log.debug("onVideoSizeChanged(%d, %d)", width, height);
            previewSize = new Point(width, height);
            updateScaling();
            requestLayout();
        }
    };

    /**
     * Start rendering stream.
     *
     * <ul>
     * <li>{@link #isStarted} - Is started view</li>
     * <li>{@link #isRendering} - Is rendering a stream</li>
     * <li>{@link #isPaused} - Is playback paused</li>
     * <li>{@link #uri} - Current selected video uri</li>
     * <li>{@link #surface} - Current selected surface</li>
     * <li>{@link #mpState} - Current state of media player</li>
     * </ul>
     */
    @AnyThread
    private void startRendering() {
        // Returns without effect when there is no surface or URI or a player already exists;
        // mediaPlayerInit may still fail, in which case isRendering stays false.
        log.debug("startRendering() " + who);
        if (this.surface == null || this.isRendering || uri == null) {
            return;
        }

        mediaPlayerInit();
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Stop rendering stream.
     *
     * <ul>
     * <li>{@link #isStarted} - Is started view</li>
     * <li>{@link #isRendering} - Is rendering a stream</li>
     * <li>{@link #isPaused} - Is playback paused</li>
     * <li>{@link #uri} - Current selected video uri</li>
     * <li>{@link #surface} - Current selected surface</li>
     * <li>{@link #mp} - Current media player instance</li>
     * <li>{@link #mpState} - Current media player state</li>
     * </ul>
     */
    @AnyThread
    private void stopRendering() {
        // Only a running player is torn down; after a failed init there is nothing to destroy and
        // no layout is requested.
        log.debug("stopRendering()");

        if (!isRendering) {
            return;
        }

        mediaPlayerDestroy();
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Restart rendering.
     */
    private void restartRendering() {
        log.debug("restartRendering()");
        // Only restarts a running player; in any other state nothing happens.
        if (!isRendering) {
            return;
        }

        stopRendering();
        // The second step reuses the current uri and surface, so this creates a fresh player for
        // them.
        startRendering();
    }

    public void loadUri(@NonNull Uri uri) {
        // The URI is stored before starting, so with no surface yet it waits for
        // onSurfaceTextureAvailable; replacing a playing video destroys the old player,
        // broadcasting a stop, before the new one is created.
        log.debug("loadUri(%s)", uri);
        this.uri = uri;
        if (isRendering) {
            restartRendering();
        } else {
            startRendering();
        }
    }

    public void unloadUri() {
        // A no-op when no URI is loaded; the player is stopped before the URI is cleared.
        log.debug("unloadUri()");
        if (this.uri == null) {
            return;
        }

        if  (isRendering) {
            stopRendering();
        }
        this.uri = null;
    }

    public void showBar() {
        // Does nothing until the player is ready and a bar is set; on the main thread the bar is
        // shown directly, otherwise the call is posted to the view queue.
        log.debug("showBar()");

        if (!isMediaPlayerReady(mp)) {
            return;
        }

        if (bar == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            bar.show();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    bar.show();
                }
            });
        }
    }


    @AnyThread
    @SuppressLint("WrongThread")
    public void hideBar() {
        // Unlike showBar there is no readiness check, so mediaPlayerDestroy can hide the bar
        // whatever the player state.
        log.debug("hideBar()");

        if (bar == null) {
            return;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            bar.hide();
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    bar.hide();
                }
            });
        }
    }

    @UiThread
    final void updateScaling() {
        // src is the view's bounds and the content size is the video size, or the view size when
        // none is known yet; ViewHelper.scale fills dst for the scale type, and the FILL
        // rect-to-rect matrix maps the whole view onto dst as the TextureView transform.
        src.right = getWidth();
        src.bottom = getHeight();

        final float srcWidth = previewSize == null ? src.right : previewSize.x;
        final float srcHeight = previewSize == null ? src.bottom : previewSize.y;
        ViewHelper.scale(scaleType, dst, (int) srcWidth, (int) srcHeight, src.right, src.bottom);
        matrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
        setTransform(matrix);
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.VideoFrameSink sink) {
        log.debug("onBind()");
        this.call = call;
        this.sink = sink;
        this.parameters = call.getParameters();

        debug.bind(call);
    }

    @Override
    public void onUnbind() {
        // The player is not stopped here; its sender keeps ticking but skips sending because the
        // sink and previewSize are now null.
        log.debug("onUnbind()");
        isStarted = false;
        isPaused = false;
        this.parameters = new Call.CallParameters();
        this.debug.unbind();

        call = null;
        sink = null;
        previewSize = null;
        postRequestLayout();
    }

    @Override
    public void onStart() {
        // Setting isStarted enables the controls; playback begins here only if a surface and URI
        // are already present.
        log.debug("onStart()");
        isStarted = true;
        isPaused = false;
        debug.start();

        startRendering();
    }

    @Override
    public void onStop() {
        // Unlike surface destruction, stopping discards the position: the player is destroyed and
        // any pending restore is cleared.
        log.debug("onStop()");
        isStarted = false;
        isPaused = false;
        debug.stop();

        stopRendering();

        resetState();
    }

    @Override
    protected void onAttachedToWindow() {
        log.debug("onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        log.debug("onDetachedFromWindow()");
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The view size feeds src in updateScaling, so scaling is redone on every size change.
        super.onSizeChanged(w, h, oldw, oldh);
        debug.setViewSize(w, h);
        updateScaling();
    }

    @UiThread
    public void setScaleType(@NonNull ScaleType scaleType) {
        log.debug("setScaleType(%s)", scaleType);
        this.scaleType = scaleType;
        updateScaling();
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    @NonNull
    private final Dimensions measureDim = new Dimensions();

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (previewSize != null) {
            ViewHelper.measure(measureDim, previewSize, widthMeasureSpec, heightMeasureSpec);
        } else {
            ViewHelper.measure(measureDim, widthMeasureSpec, heightMeasureSpec);
        }

        setMeasuredDimension(measureDim.width, measureDim.height);
    }

    @Nullable
    @Override
    public Point getPreviewSize() {
        return previewSize;
    }

    @Nullable
    public Bitmap snapshot() {
        if (senderHandler == null) {
            return null;
        }

        final ViewParent parent = getParent();
        final Bitmap cpy;
        lock.lock();
        try {
            final Bitmap bitmap = senderHandler.frame;
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            final Bitmap.Config conf = bitmap.getConfig();
            cpy = bitmap.copy(conf, parent instanceof MyVideoProducerWrapper);
        } finally {
            lock.unlock();
        }
        Jni.nConvertBGR2RGB(cpy);

        if (parent instanceof MyVideoProducerWrapper) {
            final Canvas canvas = new Canvas(cpy);
            final MyVideoProducerWrapper wrapper = ((MyVideoProducerWrapper)parent);
            final Rect rect = new Rect(0, 0, cpy.getWidth(), cpy.getHeight());
            wrapper.drawing.draw(canvas, rect);
        }
        return cpy;
    }

    /**
     * Captures the rendered frames on a background thread and pushes them to the sink.
     */
    private static class SenderHandler extends Handler {

        @NonNull
        private final WeakReference<MyVideoProducerPlayerView> viewRef;
        @NonNull
        private final HandlerThread thread;

        /**
         * Used until applyParameters runs; for a framerate of 15 it becomes 66 ms.
         */
        private long frameIntervalMs = 30L;
        /**
         * Set by stop; once set, handleMessage drops every message it receives.
         */
        private boolean stopped;
        /**
         * Reused across ticks, written only on the sender thread under the view's lock, and read
         * by snapshot.
         */
        private Bitmap frame;

        private SenderHandler(@NonNull HandlerThread thread, @NonNull MyVideoProducerPlayerView view) {
            super(thread.getLooper());
            this.thread = thread;
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (stopped) {
                return;
            }

            switch (msg.what) {
                case 1:
                    MyVideoProducerPlayerView view = viewRef.get();
                    if (view == null) {
                        stop();
                        break;
                    }

                    long diffMs;
                    final long initialTimeMs = SystemClock.elapsedRealtime();
                    boolean didArrive = false;
                    final ScreenshareTypes.VideoFrameSink sink = view.sink;
                    final Point previewSize = view.previewSize;

                    try {
                        if (view.isRendering && sink != null && previewSize != null) {

                            int width = view.getWidth();
                            int height = view.getHeight();

                            // The frame fits a 640 by 480 box in either orientation; for a 1080 by
                            // 1920 view the long side gives 0.333 and the short side 0.444, so the
                            // smaller 0.333 yields a 360 by 640 frame.
                            float longSideScale = (float) 640 / Math.max(width, height);
                            float shortSideScale = (float) 480 / Math.min(width, height);

                            float scale = Math.min(longSideScale, shortSideScale);
                            int frameWidth = (int) (width * scale);
                            int frameHeight = (int) (height * scale);

                            view.lock.lock();
                            try {
                                // A new bitmap is allocated only when there is none, it was
                                // recycled or the size changed; getBitmap then draws the view's
                                // current content into it, and the overlay is told the new size.
                                if (frame == null || frame.isRecycled() || frame.getWidth() != frameWidth || frame.getHeight() != frameHeight) {
                                    frame = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888);
                                    frame = view.getBitmap(frame);
                                    view.getDebugOverlay().setFrameSize(frameWidth, frameHeight, true);
                                } else {
                                    frame = view.getBitmap(frame);
                                }
                            } finally {
                                view.lock.unlock();
                            }

                            // The sink's boolean is both reported to the debug overlay and used to
                            // decide the next delay.
                            didArrive = sink.sendFrame(frame);
                            if (view.debug.isEnabled()) {
                                view.debug.setSending(didArrive);
                                ((ViewGroup)view.getParent()).postInvalidate();
                            }
                        }
                    } catch (Exception e) {
                        log.error(e.getMessage());
                    }

                    // A paused view ticks every 200 ms. After a delivered frame the time spent is
                    // subtracted, e.g. a 33 ms interval with 12 ms of work waits 21 ms, and work
                    // longer than the interval gives 0; an undelivered frame waits the full delay.
                    final long delay = view.isPaused ? 200L : frameIntervalMs;
                    diffMs = didArrive ? Math.max(0, delay - (SystemClock.elapsedRealtime() - initialTimeMs)) : delay;
                    sendEmptyMessageDelayed(1, diffMs);
                    break;

                case 2:
                    // The view may already be collected, so the lock is taken only when it still
                    // exists; the frame is recycled, the thread's looper quits and the reference
                    // is cleared.
                    final MyVideoProducerPlayerView owner = viewRef.get();
                    if (owner != null) {
                        owner.lock.lock();
                    }
                    try {
                        if (frame != null) {
                            frame.recycle();
                            frame = null;
                        }
                    } finally {
                        if (owner != null) {
                            owner.lock.unlock();
                        }
                    }
                    thread.quit();
                    viewRef.clear();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }

        public static SenderHandler create(@NonNull MyVideoProducerPlayerView view) {
            // A new thread per sender, and the first tick is queued at once so sending begins as
            // soon as a sink and size exist.
            HandlerThread thread = new HandlerThread("VideoPlayerHandlerThread");
            thread.start();

            SenderHandler sh = new SenderHandler(thread, view);
            sh.sendEmptyMessage(1);
            return sh;
        }

        public void applyParameters(@NonNull Call.CallParameters parameters) {
            // The interval is 1000 divided by the framerate, truncated; 30 fps gives 33 ms.
            frameIntervalMs = (long)(1000f/parameters.getFramerate());
        }

        public void stop() {
            // Pending ticks are removed and the teardown message is queued only on the first call,
            // so repeated stops do not queue it twice.
            removeCallbacksAndMessages(null);
            if (!stopped) {
                sendEmptyMessage(2);
                stopped = true;
            }
        }
    }

    public void setDebugEnabled(boolean isDebugEnabled) {
        log.debug("setDebugEnabled(%b) %s", isDebugEnabled, who);
        debug.setEnabled(isDebugEnabled);
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    @Override
    public void startSeek() {
        // Shows the bar on the UI thread without checking player readiness, unlike showBar.
        log.debug("startSeek()");
        post(new Runnable() {
            @Override
            public void run() {
                if (bar != null)
                    bar.show();
            }
        });
    }

    @Override
    public void seekTo(int pos) {
        log.debug("seekTo(%d)", pos);
        // Ignored until the player is ready, so seeks during preparation are lost.
        if (!isMediaPlayerReady(mp)) {
            return;
        }
        mp.seekTo(pos);
    }

    public void seekToRelative(int ms) {
        log.debug("seekToRelative(%d)", ms);
        if (!isMediaPlayerReady(mp)) {
            return;
        }
        // The target is clamped to the media range: at 8000 ms a step of -10000 gives 0, and at
        // 58000 ms of a 60000 ms video a step of +5000 gives 60000.
        mp.seekTo(Math.max(0, Math.min(mp.getCurrentPosition() + ms, mp.getDuration())));
    }

    @Override
    public boolean isPlaying() {
        // False while not ready, even if the player is actually playing before onStart.
        if (!isMediaPlayerReady(mp)) {
            return false;
        }
        return mp.isPlaying();
    }

    @Override
    public int getDuration() {
        // Zero stands in for an unknown duration while the player is not ready.
        if (!isMediaPlayerReady(mp)) {
            return 0;
        }
        return mp.getDuration();
    }

    @Override
    public void pause() {
        log.debug("pause()");
        mediaPlayerPause();
    }

    @Override
    public void resume() {
        log.debug("resume()");
        mediaPlayerResume();
    }

    @Override
    public boolean isPaused() {
        // Reflects only the flag set by pause and resume and cleared by start, stop, unbind and
        // destroy, not the player's own state.
        return isPaused;
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public int getCurrentPosition() {
        if (!isMediaPlayerReady(mp)) {
            return 0;
        }
        return mp.getCurrentPosition();
    }

    @Nullable
    public CallState.PlayerState saveState() {
        if (uri == null) {
            return null;
        }

        CallState.PlayerState out = new CallState.PlayerState();
        out.uri = uri;
        if (isMediaPlayerReady(mp)) {
            out.position = getCurrentPosition();
            out.paused = !isPlaying();
        } else {
            out.position = 0;
            out.paused = false;
        }
        return out;
    }

    /**
     * Null states and states without a URI are ignored. The restore fields are set before loadUri
     * so the new player's onPrepared seeks and pauses as saved; without a surface the restore
     * waits until one appears.
     */
    public void restore(@Nullable CallState.PlayerState state) {
        if (state == null) {
            return;
        }

        if (state.uri == null) {
            return;
        }

        restored = true;
        restoredSeekTo = state.position;
        restoredPaused = state.paused;
        loadUri(state.uri);
    }

    @Override
    public void setVisibility(int visibility) {
        // The bar's visibility follows the view's.
        super.setVisibility(visibility);
        if (bar != null) {
            bar.setVisibility(visibility);
        }
    }

    public void setVideoPlayerBar(VideoPlayerBar bar) {
        // The bar is dereferenced at once, so it must be non-null; it takes the view's current
        // visibility and uses this view as its controller.
        this.bar = bar;
        this.bar.setVisibility(getVisibility());
        this.bar.setMediaPlayerController(this);
    }
}
