/*
 * Wraps the local video producer view in a FrameLayout that switches between a full-screen layout
 * and a floating corner thumbnail, paints zoom and annotation overlays over the video, and turns
 * touch and hover gestures into pointer, draw and drop actions. configure must run before layout
 * or gestures, because applyLayoutMode reads sessionInfo and the send paths read channel and call.
 * Local gestures go through LocalTouchListener back into the onLocal callbacks, which update the
 * Drawing in pixels and send the same point over the DataChannel as bounded integer percentages.
 * applyRemoteAction does the reverse, decoding hex coordinates back to pixels. The producer given
 * to setActiveProducer decides how the view measures itself and which gestures it accepts.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.internal.call.CallLayoutHelper;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.util.SystemUiHelper;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;
import net.midanex.sdk.VideoModule;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ViewHelper;
import net.midanex.sdk.DataChannel;

public class MyVideoProducerWrapper extends FrameLayout implements LocalTouchListener.PointerEventListener {
    static {
        Logger.get(Logger.LogCategory.VIDEO_PRODUCER);
    }

    /**
     * Holds the annotations; created in initView, resized in onSizeChanged and painted in
     * dispatchDraw after the zoom overlay and before the producer's debug overlay.
     */
    @NonNull
    Drawing drawing;
    private CallSession sessionInfo;
    private VideoPlayerBar playerBar;
    private SystemUiHelper config;
    private OverlayConfig overlayConfig;
    /**
     * Attached to this view in initView, tuned from the use case in configure and kept at the view
     * size by onSizeChanged.
     */
    private final ZoomController zoomController = new ZoomController();
    @NonNull
    private final Dimensions measuredSize = new Dimensions();
    @NonNull
    private final Rect previewRect = new Rect();
    @NonNull
    private LocalTouchListener gestureHandler;
    /**
     * True only when the use case returns Boolean.TRUE for pointer support; it gates hover and
     * live-video pointer gestures.
     */
    private boolean interactive;
    @Nullable
    private FloatingViewController thumbnailView;
    @Nullable
    private DataChannel channel;
    @Nullable
    private Call call;
    @Nullable
    private PausableVideoProducer activeProducer;
    /**
     * Looked up in onFinishInflate and compared by identity with activeProducer to choose camera
     * pinch detection and the front-camera flag.
     */
    @NonNull
    private MyVideoProducerCameraView cameraView;

    public MyVideoProducerWrapper(Context context) {
        super(context);
        initView();
    }

    public MyVideoProducerWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyVideoProducerWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Returns 0 when there is no call, when call.isConference() is false, or when there is no active
     * participant. The 0 is sent in outgoing actions unchanged.
     */
    private int getActiveParticipantId() {
        if (call != null && call.isConference()) {
            Participant active = call.getNetwork().getMyself();
            if (active != null) {
                return active.getId();
            }
        }
        return 0;
    }

    /**
     * Same lookup and same 0 fallback as getActiveParticipantId; its result is sent as the last id
     * of each outgoing action.
     */
    private int getActiveParticipantIdAlt() {
        if (call != null && call.isConference()) {
            Participant active = call.getNetwork().getMyself();
            if (active != null) {
                return active.getId();
            }
        }
        return 0;
    }

    private void initView() {
        if (isInEditMode()) {
            return;
        }

        ViewHelper.describe(this);

        gestureHandler = new LocalTouchListener(this);
        drawing = new Drawing(getContext());
        setWillNotDraw(false);
        zoomController.attach(this);
    }

    public void configure(@Nullable Call call,
                          @NonNull DataChannel channel,
                          SystemUiHelper config,
                          OverlayConfig overlayConfig,
                          @NonNull CallSession sessionInfo,
                          VideoPlayerBar playerBar) {
        this.call = call;
        this.channel = channel;
        this.config = config;
        this.overlayConfig = overlayConfig;
        this.sessionInfo = sessionInfo;
        this.playerBar = playerBar;

        CallSession.CallSessionRole mySession = sessionInfo.config.getRole();
        drawing.configure(mySession);

        final Usecase usecase = sessionInfo.usecase;

        final Boolean _active = usecase.isPointerEnabled(sessionInfo.config);
        // A null answer from the use case counts as disabled.
        interactive = _active != null && _active;

        // configure ocr collimator ratio
        Float collimatorRatio = usecase.getOcrCollimatorRatio();
        if (collimatorRatio != null) {
            zoomController.setCollimatorRatio(collimatorRatio);
        }

        // configure ocr safe area
        Float safeArea = usecase.getOcrSafeArea();
        if (safeArea != null) {
            // Halved before it reaches the zoom controller, so a use-case value of 0.8 is stored
            // as 0.4.
            zoomController.setSafeArea(safeArea / 2f);
        }

        zoomController.configure(sessionInfo.settings.zoomConfig);
    }

    /**
     * Recomputes the thumbnail bounds from the current system UI, overlay config and player bar
     * and applies them with setBounds; in the expanded layout there is no thumbnail and nothing
     * happens.
     */
    public void layoutThumbnail() {
        if (thumbnailView != null) {
            final int margin = getResources().getDimensionPixelSize(R.dimen.universal_call_video_producer_margin);
            FloatingViewController.computeBounds(thumbnailView, previewRect, margin, config, overlayConfig, playerBar, getContext());
            thumbnailView.setBounds(previewRect);
        }
    }

    /**
     * Expanded fills the parent and releases the thumbnail; compact makes the view a square of the
     * producer-size dimension pinned bottom-right and creates the thumbnail only once, so repeat
     * calls in compact mode keep the existing one. getLayoutParams must return
     * FrameLayout.LayoutParams or the cast throws.
     */
    @SuppressLint("RtlHardcoded")
    public void applyLayoutMode() {
        final boolean _expanded = CallLayoutHelper.isExpanded(sessionInfo, call);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();

        // apply frame configuration
        if (_expanded) {
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // destroy thumbnail
            if (thumbnailView != null) {
                thumbnailView.release();
                thumbnailView = null;
            }
            setLayoutParams(lp);
        } else {
            final int producerSize = getResources().getDimensionPixelSize(R.dimen.universal_call_video_producer_size);
            final int margin_dp = getResources().getDimensionPixelSize(R.dimen.universal_call_video_producer_margin);

            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.width = producerSize;
            lp.height = producerSize;
            setLayoutParams(lp);

            // instantiate thumbnail
            if (thumbnailView == null) {
                // The last flag is true only when this session's role is HOST.
                thumbnailView = new FloatingViewController(this, true, sessionInfo.config.getRole() == CallSession.CallSessionRole.HOST);
                FloatingViewController.computeBounds(thumbnailView, previewRect, margin_dp, config, overlayConfig, playerBar, getContext());
                thumbnailView.snapTo(previewRect);
            }
        }

        // apply alpha configuration
        ViewUtils.applyThumbnailEffects(this, !_expanded);
    }

    /**
     * Children draw first, and any exception they throw is logged instead of rethrown so the
     * overlays still paint; then the zoom overlay, the annotations and, when a producer is set,
     * its debug overlay are drawn, each above the one before.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            Analytics.logger().error(e);
        }

        zoomController.draw(canvas);
        drawing.draw(canvas);

        if (activeProducer != null) {
            activeProducer.getDebugOverlay().draw(canvas);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout needs a child with this id, or cameraView stays null.
        cameraView = findViewById(R.id.universal_video_producer_camera);

        final UvcPreview uvcView = findViewById(R.id.universal_video_producer_uvc);

        final MyVideoProducerPlayerView playerView = findViewById(R.id.universal_video_producer_player);
    }

    /**
     * Hover reaches the gesture handler only for a started producer that is paused, or live while
     * interactive; every other case falls to the default handling.
     */
    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (activeProducer == null) {
            return super.onHoverEvent(event);
        }

        if (!activeProducer.isStarted()) {
            return super.onHoverEvent(event);
        }

        if (!activeProducer.isPaused() && !interactive) {
            return super.onHoverEvent(event);
        }

        if (gestureHandler.onHover(this, event)) {
            return true;
        }

        return super.onHoverEvent(event);
    }

    /**
     * LocalTouchListener calls this with fractions of the view size. The point is drawn locally in
     * pixels, for example 0.25 of an 800-pixel width is x = 200, and then sent as integer
     * percentages. Only the x conversion receives the front-camera flag.
     */
    @Override
    public void onLocalDraw(float percentOfWidth, float percentOfHeight, boolean isExternal) {
        // Both ids are 0 outside a conference call.
        final int remoteParticipantIdOrZero = getActiveParticipantId();
        final int fromParticipantIdOrZero = getActiveParticipantIdAlt();

        float _x = getWidth() * percentOfWidth;
        float _y = getHeight() * percentOfHeight;
        drawing.performLocalDraw(_x, _y);

        final int _px = ViewUtils.floatPercentToIntPercentBounded(percentOfWidth, isCameraSourceActive());
        final int _py = ViewUtils.floatPercentToIntPercentBounded(percentOfHeight, false);
        DataChannelAction.DRAW2.send(
            channel,
            _px,
            _py,
            remoteParticipantIdOrZero,
            fromParticipantIdOrZero);

        postInvalidate();
    }

    /**
     * Converts and sends the point the same way as onLocalDraw, but as DROP2, and then
     * performLongClick fires any long-click listener.
     */
    @Override
    public void onLocalDrop(float percentOfWidth, float percentOfHeight) {
        final int remoteParticipantIdOrZero = getActiveParticipantId();
        final int fromParticipantIdOrZero = getActiveParticipantIdAlt();

        float _x = getWidth() * percentOfWidth;
        float _y = getHeight() * percentOfHeight;
        drawing.performLocalDrop(_x, _y);

        final int _px = ViewUtils.floatPercentToIntPercentBounded(percentOfWidth, isCameraSourceActive());
        final int _py = ViewUtils.floatPercentToIntPercentBounded(percentOfHeight, false);
        DataChannelAction.DROP2.send(
            channel,
            _px,
            _py,
            remoteParticipantIdOrZero,
            fromParticipantIdOrZero
        );

        performLongClick();
        postInvalidate();
    }

    /**
     * Unlike draw and drop, the pointer is not added to the local Drawing; it is only sent.
     * onTouchEvent calls this with -1, -1 when a pinch starts while a local drawing is active.
     */
    @Override
    public void onLocalPointer(float percentOfWidth, float percentOfHeight, boolean isExternal) {
        final int remoteParticipantIdOrZero = getActiveParticipantId();
        final int fromParticipantIdOrZero = getActiveParticipantIdAlt();

        final int _px = ViewUtils.floatPercentToIntPercentBounded(percentOfWidth, isCameraSourceActive());
        final int _py = ViewUtils.floatPercentToIntPercentBounded(percentOfHeight, false);
        DataChannelAction.POINTER2.send(
            channel,
            _px,
            _py,
            remoteParticipantIdOrZero,
            fromParticipantIdOrZero
        );

        postInvalidate();
    }

    /**
     * Chooses the sizing source in order. With no producer it uses the specs alone. A producer
     * with a preview size is fitted to that size. A camera producer without one falls back to the
     * call's video profile and the portrait flag. Anything else uses the specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final PausableVideoProducer p = activeProducer;
        final Call c = call;

        if (p == null) {
            ViewHelper.measure(measuredSize, widthMeasureSpec, heightMeasureSpec);
        } else {
            Point it = p.getPreviewSize();
            if (it == null) {
                if (p instanceof MyVideoProducerCameraView && c != null) {
                    ViewHelper.measure(measuredSize, c.getParameters().getVideoProfile(), getResources().getBoolean(R.bool.universal_isPortrait), widthMeasureSpec, heightMeasureSpec);
                } else {
                    ViewHelper.measure(measuredSize, widthMeasureSpec, heightMeasureSpec);
                }
            } else {
                ViewHelper.measure(measuredSize, it, widthMeasureSpec, heightMeasureSpec);
            }
        }

        setMeasuredDimension(measuredSize.width, measuredSize.height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Drawing, thumbnail and zoom controller are all brought to the new size before the
        // repaint.
        drawing.onSizeChanged(w, h);

        final FloatingViewController view = thumbnailView;
        if (view != null) {
            view.update(true);
        }
        zoomController.setViewSize(w, h);

        invalidate();
    }

    /**
     * In the thumbnail layout every touch goes to the default handling. For live video, pinch
     * detection runs first; while a pinch is in progress, a pointer at -1, -1 is sent if a local
     * drawing is active, and the event is consumed. Paused video routes touches to the touch
     * handler for annotation.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // if thumbnail, ignore
        if (thumbnailView != null) {
            return super.onTouchEvent(event);
        }

        final PausableVideoProducer p = activeProducer;
        if (p == null) {
            return super.onTouchEvent(event);
        }

        if (!p.isStarted()) {
            return super.onTouchEvent(event);
        }

        if (!p.isPaused()) {
            if (p == cameraView) {
                cameraView.scaleDetector.onTouchEvent(event);
                if (cameraView.scaleDetector.isScaling()) {
                    if (drawing.isLocalActive()) {
                        onLocalPointer(-1F, -1F, true);
                    }
                    return true;
                }
            } else if (p instanceof ExternalVideoProducer) {
                final PinchZoomDetector pinchZoomDetector = ((ExternalVideoProducer) p).pinchZoomDetector;
                if (pinchZoomDetector != null) {
                    pinchZoomDetector.onTouchEvent(event);
                    if (pinchZoomDetector.isScaling()) {
                        if (drawing.isLocalActive()) {
                            onLocalPointer(-1F, -1F, true);
                        }
                        return true;
                    }
                }
            }

            if (interactive) {
                if (gestureHandler.onPointer(this, event)) {
                    return true;
                }
            }

            // Live video consumes the event even when not interactive, so it never reaches
            // super.onTouchEvent.
            return true;
        }

        if (gestureHandler.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does not request layout or a redraw; callers that need a new measure or repaint must request
     * it themselves.
     */
    public void setActiveProducer(@Nullable PausableVideoProducer producer) {
        this.activeProducer = producer;
    }

    public void clearDrawing() {
        drawing.erase();
        postInvalidate();
    }

    public void setZoomEnabled(boolean enabled) {
        zoomController.setEnabled(enabled);
        invalidate();
    }

    /**
     * True only when the camera view is the active producer and its source reports front-facing; a
     * null source gives false.
     */
    private boolean isCameraSourceActive() {
        if (activeProducer != cameraView) {
            return false;
        }
        final VideoModule.CameraSource source = cameraView.getSource();
        return source != null && source.isFront();
    }

    /**
     * The value holds two 4-digit hex fields, x then y; for example "00320064" gives 50 and 100,
     * which are converted back to pixels with the front-camera flag on x, as for outgoing points.
     * Null or shorter values are ignored, and non-hex digits make parseInt throw. ERASE ignores
     * the coordinates but still needs the 8 characters.
     */
    public void applyRemoteAction(@NonNull DataChannelAction action,
                                  @Nullable String value, boolean isFromMe) {
        if (value == null || value.length() < 8) {
            return;
        }

        final int x_ = Integer.parseInt(value.substring(0, 4), 16);
        final int y_ = Integer.parseInt(value.substring(4, 8), 16);

        final float x = ViewUtils.intPercentBoundedToFloatPixel(x_, getWidth(), isCameraSourceActive());
        final float y = ViewUtils.intPercentBoundedToFloatPixel(y_, getHeight(), false);

        switch (action) {
            case ERASE:
                drawing.erase();
                break;
            case DROP:
                // When isFromMe is true the remote variant is drawn, otherwise the local one; DRAW
                // and POINTER follow the same rule.
                if (isFromMe) {
                    drawing.performRemoteDrop(x, y);
                } else {
                    drawing.performLocalDrop(x, y);
                }
                break;
            case DRAW:
                if (isFromMe) {
                    drawing.performRemoteDraw(x, y);
                } else {
                    drawing.performLocalDraw(x, y);
                }
                break;
            case POINTER:
                if (isFromMe) {
                    drawing.performRemotePointer(x, y);
                } else {
                    drawing.performLocalPointer(x, y);
                }
                break;
            // Any other action, including the 2-suffixed ones, changes nothing and skips the
            // repaint.
            default:
                return;
        }

        postInvalidate();
    }
}
