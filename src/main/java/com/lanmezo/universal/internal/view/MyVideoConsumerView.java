/*
 * Shows one call participant's video as a bitmap, sized to the frame's aspect ratio, with
 * annotations and a debug overlay drawn on top. It also turns local touch and hover input into
 * pointer, draw, drop and zoom messages sent over a data channel. Each new frame replaces the
 * bitmap; when the frame size changes, the destination rect is recomputed and a layout pass is
 * posted. Callers are expected to run configure before touch or positioning code, since it
 * supplies the session, the data channel and the pointer policy. onBind and onUnbind set and clear
 * the call and participant. Remote annotations arrive through onPointerEvent.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

import com.lanmezo.universal.internal.call.CallLayoutHelper;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.model.RemoteCallState;
import com.lanmezo.universal.util.SystemUiHelper;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.DataChannel;
import net.midanex.sdk.Frame;
import net.midanex.sdk.Participant;
import net.midanex.sdk.VideoConsumer;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

@Keep
public class MyVideoConsumerView extends View implements VideoConsumer, LocalTouchListener.PointerEventListener, PinchZoomDetector.OnScaleListener {

    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_CONSUMER);
    /**
     * Paint for the video bitmap; init turns anti-aliasing off, and setFilterBitmap toggles
     * filtering.
     */
    private final @NonNull Paint bitmapPaint;
    /**
     * Destination rect of the bitmap inside the view. updateScaling writes it, onDraw reads it and
     * onUnbind clears it. Every access synchronizes on this object, since updateScaling is marked
     * callable from any thread.
     */
    private final @NonNull RectF dst;
    /**
     * Kept as one instance so every postRequestLayout call posts the same runnable instead of
     * allocating a new one.
     */
    private final @NonNull Runnable requestLayoutRunnable;
    private final @NonNull DebugOverlay debug;
    /**
     * Reused buffer that FloatingViewController.computeBounds fills with the thumbnail bounds.
     */
    private final @NonNull Rect floatingRect;

    // View related stuff
    private String who;
    /**
     * Latest frame bitmap, assigned by reference from each Frame. It is null before the first
     * frame and after onUnbind, and in both cases onMeasure reports 0x0.
     */
    private Bitmap bitmap;
    private @NonNull ScaleType scaleType;

    // Call related stuff
    private @Nullable Call call;
    private Participant participant;
    /**
     * When null, nothing is known about the remote side, and touch and hover depend only on
     * allowLiveHoverAndPointer.
     */
    private @Nullable RemoteCallState remoteState;

    // Touch related stuff
    private boolean allowLiveHoverAndPointer;
    private @NonNull LocalTouchListener localTouchEventListener;
    /**
     * Non-null only while the view is a floating thumbnail. updatePosition creates it and releases
     * it again in full screen. While it is set, onTouchEvent passes every touch to default View
     * handling.
     */
    private @Nullable FloatingViewController floatingListener;
    public @NonNull Drawing drawing;
    @NonNull PinchZoomDetector scaleDetector;

    // Systembar related stuff
    private SystemUiHelper systemUiHelper;
    private OverlayConfig systemBarConfig;

    /**
     * Stays null until configure supplies the channel used by all outgoing messages.
     */
    private @Nullable DataChannel dc;

    private CallSession session;
    private VideoPlayerBar videoPlayerBar;
    /**
     * Set by onStart and cleared by onStop; touch and hover dispatch only happen while it is true.
     */
    private boolean isStarted;

    /**
     * Each constructor assigns the final fields itself before init, because init and the later
     * callbacks rely on them.
     */
    public MyVideoConsumerView(Context context) {
        super(context);
        this.bitmapPaint = new Paint();
        this.dst = new RectF();
	    this.scaleType = ScaleType.FIT;
        this.requestLayoutRunnable = this::requestLayout;
        this.debug = new DebugOverlay();
        this.floatingRect = new Rect();
        init();
    }

    public MyVideoConsumerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bitmapPaint = new Paint();
        this.dst = new RectF();
	    this.scaleType = ScaleType.FIT;
        this.requestLayoutRunnable = this::requestLayout;
        this.debug = new DebugOverlay();
	    this.floatingRect = new Rect();
        init();
    }

    public MyVideoConsumerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bitmapPaint = new Paint();
        this.dst = new RectF();
	    this.scaleType = ScaleType.FIT;
        this.requestLayoutRunnable = this::requestLayout;
        this.debug = new DebugOverlay();
	    this.floatingRect = new Rect();
        init();
    }

    /**
     * Sender id for outgoing annotations: 0 outside a conference or when the local participant is
     * unknown, otherwise the local participant's id.
     */
    private int findAnnotationsFrom() {
        if (call == null || !call.isConference()) {
            return 0;
        }
        Participant myself = call.getNetwork().getMyself();
        return myself != null ? myself.getId() : 0;
    }

    /**
     * Receiver id for outgoing annotations: 1 outside a conference or with no bound participant,
     * otherwise the bound participant's id.
     */
    private int findAnnotationsTo() {
        if (call == null || !call.isConference()) {
            return 1;
        }
        return participant != null ? participant.getId() : 1;
    }

    private void init() {
	    // Returns early in the layout editor preview, so the touch listener, drawing and pinch
	    // detector are not created there.
	    if (isInEditMode()) {
		    return;
	    }
        who = ViewHelper.describe(this);
        localTouchEventListener = new LocalTouchListener(this);
        bitmapPaint.setAntiAlias(false);
        debug.attach(this);
        drawing = new Drawing(getContext());
        scaleDetector = new PinchZoomDetector(getContext(), this);
        updateCameraZoom();
    }

    /**
     * Posts to the view's message queue, so frame callbacks on another thread can still trigger
     * layout on the UI thread.
     */
    @AnyThread
    private void postRequestLayout() {
        post(requestLayoutRunnable);
    }

    /**
     * Updates scaling (the rect in which the bitmap must be draw to respect the expected center crop or fitting renderering).
     */
    @SuppressLint("WrongThread")
    @AnyThread
    private void updateScaling() {
        // Reads the field once, so the null check and both size reads use the same bitmap even if
        // a new frame arrives meanwhile.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return;
        }
	    // ViewHelper.scale fills dst from the scale type, the frame size and the view size. The
	    // lock keeps onDraw from reading a rect that is only partly updated.
	    synchronized (dst) {
	        ViewHelper.scale(scaleType, dst, bitmap.getWidth(), bitmap.getHeight(), getWidth(), getHeight());
	    }
    }

    /**
     * drawing.configure and the pointer policy come from the session, so this must run after init
     * has created drawing.
     */
    public void configure(@NonNull DataChannel dc,
                          SystemUiHelper systemUiHelper,
                          OverlayConfig systemBarConfig,
                          CallSession session,
                          VideoPlayerBar videoPlayerBar,
                          @Nullable RemoteCallState remoteState) {
	    this.dc = dc;
	    this.systemUiHelper = systemUiHelper;
	    this.systemBarConfig = systemBarConfig;
        this.session = session;
	    this.videoPlayerBar = videoPlayerBar;
	    this.remoteState = remoteState;
        drawing.configure(session.config.getRole());
        allowLiveHoverAndPointer = session.usecase.isPointerEnabled(session.config);
    }

    public void erase() {
        drawing.erase();
        postInvalidate();
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    @NonNull
    public ScaleType getScaleType() {
        return scaleType;
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

	public boolean isFilterBitmap() {
        return bitmapPaint.isFilterBitmap();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull Participant participant) {
        if (log.isDebugEnabled()) {
            log.debug("onBind(%d) %s", participant.getId(), who);
        }
        // Only the references are stored here; the frame and its layout arrive later through
        // onFrame.
        this.call = call;
        this.participant = participant;
        debug.bind(call, participant);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Paint order is video first, then annotations, then the debug overlay on top.
        synchronized (dst) {
            ViewHelper.drawBitmap(canvas, bitmap, null, dst, bitmapPaint);
        }
        drawing.draw(canvas);
        debug.draw(canvas);
    }

    /**
     * A frame of the same size only needs a redraw. The first frame, or a size change such as
     * 640x480 to 1280x720, needs a new dst rect and a layout pass, because onMeasure sizes the
     * view from the frame dimensions.
     */
    @Override
    public void onFrame(@NonNull Frame frame) {
        debug.countFrame();
        Bitmap previousFrame = bitmap;
        int width = frame.bitmap.getWidth();
        int height = frame.bitmap.getHeight();
        // The field is assigned before updateScaling so that the rect is computed from the new
        // frame's size.
        bitmap = frame.bitmap;
        if (previousFrame != null && previousFrame.getWidth() == width && previousFrame.getHeight() == height) {
	        postInvalidate();
        } else {
            debug.setFrameSize(width, height, false);
            updateScaling();
            postRequestLayout();
        }
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (!isStarted()) {
            return super.onHoverEvent(event);
        }
        RemoteCallState remoteState = this.remoteState;
        // Without remote state, hover is dispatched only when the session policy enables live
        // pointers.
        if (remoteState == null) {
            // No information about the state
            if (allowLiveHoverAndPointer) {
                // But current policy requires it, so we dispatch
                return localTouchEventListener.onHover(this, event) || super.onHoverEvent(event);
            } else {
                // Ignoring the event
                return super.onHoverEvent(event);
            }
        } else if (remoteState.isVideoEnabled() && remoteState.isSharing()
                || allowLiveHoverAndPointer) {
            // Dispatching when the remote side shares its video or the policy allows it
            return localTouchEventListener.onHover(this, event) || super.onHoverEvent(event);
        } else {
            return super.onHoverEvent(event);
        }
    }

    @Override
    public void onLocalDraw(float xPercent, float yPercent, boolean refreshLayoutIfNecessary) {
	    int from = findAnnotationsFrom();
	    int to = findAnnotationsTo();
        // The drawing is given pixel positions (fraction times view size), while the channel gets
        // bounded integer percentages together with the sender and receiver ids.
        drawing.performLocalDraw(getWidth() * xPercent, getHeight() * yPercent);
        DataChannelAction.DRAW2.send(dc, ViewUtils.floatPercentToIntPercentBounded(xPercent, false), ViewUtils.floatPercentToIntPercentBounded(yPercent, false), from, to);
        postInvalidate();
    }

    @Override
    public void onLocalDrop(float xPercent, float yPercent) {
	    int from = findAnnotationsFrom();
	    int to = findAnnotationsTo();
        drawing.performLocalDrop(getWidth() * xPercent, getHeight() * yPercent);
        DataChannelAction.DROP2.send(dc, ViewUtils.floatPercentToIntPercentBounded(xPercent, false), ViewUtils.floatPercentToIntPercentBounded(yPercent, false), from, to);
        // A drop also fires the view's long-click handling, after the drop is drawn locally and
        // sent.
        performLongClick();
        postInvalidate();
    }

    @Override
    public void onLocalPointer(float xPercent, float yPercent, boolean refreshLayoutIfNecessary) {
	    int from = findAnnotationsFrom();
	    int to = findAnnotationsTo();
        // A pointer is only sent; unlike draw and drop, no local drawing call is made here.
        DataChannelAction.POINTER2.send(dc, ViewUtils.floatPercentToIntPercentBounded(xPercent, false), ViewUtils.floatPercentToIntPercentBounded(yPercent, false), from, to);
        postInvalidate();
    }

    /**
     * Only the spec sizes are used, not their modes. The frame is scaled uniformly by the smaller
     * ratio. For example, a 1280x720 frame in 1080x1920 gives ratios 0.84375 and 2.667, so the
     * view measures 1080x608.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap frame = this.bitmap;
        // With no frame, the view takes no space.
        if (frame == null) {
            setMeasuredDimension(0, 0);
            return;
        }
	    int frameWidth = frame.getWidth();
	    int frameHeight = frame.getHeight();
	    int thisWidthSize = MeasureSpec.getSize(widthMeasureSpec);
	    int thisHeightSize = MeasureSpec.getSize(heightMeasureSpec);
	    float ratio = Math.min((float) thisWidthSize / frameWidth, (float) thisHeightSize / frameHeight);
	    setMeasuredDimension(Math.round(frameWidth * ratio), Math.round(frameHeight * ratio));
    }

    /**
     * The first eight characters hold two 4-digit base-16 values, x then y, which are converted to
     * pixel positions inside the view's current size. Null or shorter input is ignored. A non-hex
     * character makes Integer.parseInt throw NumberFormatException, which reaches the caller.
     */
    public void onPointerEvent(@NonNull DataChannelAction action, @Nullable String coordinates, boolean isCurrentParticipant) {
	    if (coordinates == null || coordinates.length() < 8) {
	    	return;
	    }
	    float xPercent = ViewUtils.intPercentBoundedToFloatPixel(Integer.parseInt(coordinates.substring(0, 4), 16), getWidth(), false);
	    float yPercent = ViewUtils.intPercentBoundedToFloatPixel(Integer.parseInt(coordinates.substring(4, 8), 16), getHeight(), false);
	    switch (action) {
		    case POINTER:
			    // For each action, isCurrentParticipant selects the remote variant of the drawing
			    // call, otherwise the local one.
			    if (isCurrentParticipant) {
				    drawing.performRemotePointer(xPercent, yPercent);
			    } else {
				    drawing.performLocalPointer(xPercent, yPercent);
			    }
			    break;
            case DRAW:
                if (isCurrentParticipant) {
                    drawing.performRemoteDraw(xPercent, yPercent);
                } else {
                    drawing.performLocalDraw(xPercent, yPercent);
                }
                break;
            case DROP:
                if (isCurrentParticipant) {
                    drawing.performRemoteDrop(xPercent, yPercent);
                } else {
                    drawing.performLocalDrop(xPercent, yPercent);
                }
                break;
            case ERASE:
                drawing.erase();
                break;
		    // Other actions return before postInvalidate, so they cause no redraw.
		    default:
			    return;
	    }
	    postInvalidate();
    }

    @Override
    public void onScale(float zoomPercent) {
        // The pinch zoom percentage is converted to an integer percent and sent to the remote
        // camera.
        DataChannelAction.ZOOM_CAMERA.send(dc, ViewUtils.floatPercentToIntPercent(zoomPercent));
    }

    /**
     * A new view size changes where the bitmap fits, so dst, the drawing size and the floating
     * controller bounds are all refreshed.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        debug.setViewSize(w, h);
        drawing.onSizeChanged(w, h);
        updateScaling();
        FloatingViewController listener = floatingListener;
        if (listener != null) {
            listener.update(true);
        }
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
        // A redraw is posted so the debug overlay reflects the stopped state.
        postInvalidate();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (floatingListener != null) {
            return super.onTouchEvent(event);
        }
        if (!isStarted()) {
            return super.onTouchEvent(event);
        }
        RemoteCallState remoteState = this.remoteState;
        // Without remote state, only pointer handling is attempted, and only when policy allows
        // it.
        if (remoteState == null) {
            return (allowLiveHoverAndPointer && localTouchEventListener.onPointer(this, event))
                    || super.onTouchEvent(event);
        } else if ((remoteState.isVideoEnabled() && remoteState.isSharing())
                || (remoteState.isPresenting() && remoteState.isAllowedPointer())) {
            return ((allowLiveHoverAndPointer && localTouchEventListener.onTouch(this, event))
                    || super.onTouchEvent(event));
        } else {
        	// The host may zoom the remote camera with a pinch
	        if (remoteState.isVideoEnabled() && session.config.getRole() == CallSession.CallSessionRole.HOST) {
        		// Every event goes to the detector so it can recognise the start of a pinch. While
        		// a pinch is in progress, the event is consumed, and an active local drawing is
        		// sent a pointer at negative coordinates, off the view.
        		scaleDetector.onTouchEvent(event);
        		if (scaleDetector.isScaling()) {
        			if (drawing.isLocalActive()) {
        				onLocalPointer(-1.0f, -1.0f, true);
			        }
        			return true;
		        }
	        }
            return (allowLiveHoverAndPointer && localTouchEventListener.onPointer(this, event))
                    || super.onTouchEvent(event);
        }
    }

    @Override
    public void onUnbind() {
        if (log.isDebugEnabled()) {
            log.debug("onUnbind() %s", who);
        }
        // Clearing bitmap and dst leaves onDraw with nothing to paint, and the posted layout lets
        // onMeasure shrink the view to 0x0.
        call = null;
        participant = null;
        bitmap = null;
        synchronized (dst) {
            dst.setEmpty();
        }
        debug.unbind();
        postRequestLayout();
        postInvalidate();
    }

	/**
	 * Recomputes the floating thumbnail bounds, with the configured margin and system bar state,
	 * and applies them; nothing happens in full screen.
	 */
	public void onVisibilityChange() {
		FloatingViewController listener = floatingListener;
		if (listener != null) {
			int margin = getResources().getDimensionPixelSize(R.dimen.universal_call_video_consumer_margin);
			FloatingViewController.computeBounds(listener, floatingRect, margin, systemUiHelper, systemBarConfig, videoPlayerBar, getContext());
			listener.setBounds(floatingRect);
		}
	}

	@Nullable
    @Override
    public Participant participant() {
        return participant;
    }

    @UiThread
    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", enabled, who);
        }
        debug.setEnabled(enabled);
        invalidate();
    }

    @UiThread
    public void setFilterBitmap(boolean filterBitmap) {
        if (log.isDebugEnabled()) {
            log.debug("setFilterBitmap(%b) %s", filterBitmap, who);
        }
        bitmapPaint.setFilterBitmap(filterBitmap);
        invalidate();
    }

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
     * With a live frame, returns a mutable copy at frame resolution with the annotations drawn
     * over the frame rect. Otherwise renders the whole view at its current size, or returns null
     * if the view has no size yet.
     */
    @Nullable
    public Bitmap snapshot() {
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap snapshot = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas = new Canvas(snapshot);
            drawing.draw(canvas, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            return snapshot;
        }
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * The zoom is not overwritten while a pinch is in progress, so the user's gesture does not
     * jump back to the remote value.
     */
    public void updateCameraZoom() {
        if (remoteState != null && !scaleDetector.isScaling()) {
            scaleDetector.setZoom(remoteState.getZoom());
        }
    }

    /**
     * The cast assumes FrameLayout layout params. Full screen fills the parent, centred, and drops
     * any floating controller. Otherwise the view becomes a square thumbnail at bottom-left.
     * Thumbnail effects are applied only when not full screen.
     */
    @SuppressLint("RtlHardcoded")
    public void updatePosition() {
        boolean fullScreen = CallLayoutHelper.isFullScreen(session, call);
        FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) getLayoutParams());
        if (fullScreen) {
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            FloatingViewController listener = floatingListener;
            if (listener != null) {
                listener.release();
                floatingListener = null;
            }
            setLayoutParams(params);
        } else {
            int size = getResources().getDimensionPixelSize(R.dimen.universal_call_video_consumer_size);
            int margin = getResources().getDimensionPixelSize(R.dimen.universal_call_video_consumer_margin);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.width = size;
            params.height = size;
            setLayoutParams(params);
            // The controller is created and snapped to its computed bounds only once; later calls
            // while floating keep its current position.
            if (floatingListener == null) {
                // The last argument tells the controller whether the local role is HOST.
                floatingListener = new FloatingViewController(this, true, session.config.getRole() == CallSession.CallSessionRole.HOST);
                FloatingViewController.computeBounds(floatingListener, floatingRect, margin, systemUiHelper, systemBarConfig, videoPlayerBar, getContext());
                floatingListener.snapTo(floatingRect);
            }
        }
        ViewUtils.applyThumbnailEffects(this, !fullScreen);
    }
}
