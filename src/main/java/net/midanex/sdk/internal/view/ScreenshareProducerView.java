/*
 * A plain View whose drawing is captured and sent as screenshare frames through a ProducerHandler.
 * onBind keeps the call and the sink. onStart creates the handler over this view with that sink
 * and listens to it. The handler's send and size callbacks update the DebugOverlay, which onDraw
 * paints after the view's own content. onStop releases the handler without a null check, so it
 * must follow onStart, and onStart must follow onBind so the sink is set.
 */
package net.midanex.sdk.internal.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import net.midanex.sdk.Call;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.ScreenshareTypes;
import net.midanex.sdk.core.capture.ProducerHandler;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ViewHelper;

@Keep
public class ScreenshareProducerView extends View implements ScreenshareProducer, ProducerHandler.ProducerListener {

    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_PRODUCER);

    private Call call;

    private boolean isStarted;

    private ProducerHandler handler;

    private ScreenshareTypes.FrameSink sink;

    private String who;

    private final DebugOverlay debug = new DebugOverlay();

    public ScreenshareProducerView(Context context) {
        super(context);
        init();
    }

    public ScreenshareProducerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenshareProducerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In edit mode the description and overlay setup are skipped.
        if (isInEditMode()) {
            return;
        }

        who = ViewHelper.describe(this);

        debug.attach(this);
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull ScreenshareTypes.FrameSink sink) {
        if (log.isDebugEnabled()) {
            log.debug("onBind() %s", who);
        }

        this.call = call;
        this.sink = sink;

        debug.bind(call);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The view's own content is drawn first, so the overlay sits above it.
        super.onDraw(canvas);

        debug.draw(canvas);
    }

    @Override
    public void onScreenshareProducerSend() {
        // A redraw is requested only while the overlay is enabled, so sent frames cause no extra
        // invalidation otherwise.
        debug.setSending(true);

        if (debug.isEnabled()) {
            postInvalidate();
        }
    }

    @Override
    public void onScreenshareProducerSize(int captureWidth, int captureHeight) {
        // Only the captured frame size is known in this form.
        debug.setFrameSize(captureWidth, captureHeight, true);
    }

    @Override
    public void onScreenshareProducerSize(int viewWidth, int viewHeight, int captureWidth, int captureHeight) {
        // The source view size is recorded before the capture size.
        debug.setSourceSize(viewWidth, viewHeight);
        debug.setFrameSize(captureWidth, captureHeight, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        debug.setViewSize(w, h);
    }

    @Override
    public void onStart() {
        if (log.isDebugEnabled()) {
            log.debug("onStart() %s", who);
        }

        isStarted = true;

        debug.start();

        // The handler captures this view into the sink set by onBind.
        handler = new ProducerHandler(this, sink);
        // The handler reports sends and sizes back to this view.
        handler.setListener(this);
    }

    @Override
    public void onStop() {
        if (log.isDebugEnabled()) {
            log.debug("onStop() %s", who);
        }

        isStarted = false;

        debug.stop();

        // This requires a prior onStart, since handler is null before it and after a previous
        // stop.
        handler.release();
        handler = null;

        postInvalidate();
    }

    @Override
    public void onUnbind() {
        if (log.isDebugEnabled()) {
            log.debug("onUnbind() %s", who);
        }

        sink = null;
        call = null;

        debug.unbind();

        // The view is redrawn so the overlay reflects the unbind.
        postInvalidate();
    }

    @UiThread
    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", enabled, who);
        }

        debug.setEnabled(enabled);

        invalidate();
    }

}
