/*
 * Shows frames received from a call as a scaled bitmap. onFrame swaps in each frame's bitmap. When
 * the frame size changes, it recomputes the destination rectangle dst with ViewHelper.scale and
 * posts a layout request so onMeasure can size the view to the bitmap; otherwise it only posts a
 * redraw. onDraw paints the bitmap into dst while holding the lock on dst, which updateScaling
 * also takes because it is marked @AnyThread. onUnbind drops the bitmap and empties dst. The
 * DebugOverlay counts frames and tracks sizes, and it is drawn over the image.
 */
package net.midanex.sdk.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import net.midanex.sdk.Call;
import net.midanex.sdk.Frame;
import net.midanex.sdk.ScreenshareConsumer;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

@Keep
public class ScreenshareConsumerView extends View implements ScreenshareConsumer {

    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_CONSUMER);

    /**
     * Anti-aliasing is turned off in init; bitmap filtering is switched only through
     * setFilterBitmap.
     */
    private final Paint bitmapPaint = new Paint();

    /**
     * Target rectangle in view coordinates and the lock shared by onDraw and updateScaling; it is
     * empty until the first scaling and again after onUnbind.
     */
    private final RectF dst = new RectF();

    private Call call;

    private boolean isStarted;

    /**
     * Latest frame's bitmap; it is null before the first frame and after onUnbind, and then
     * onMeasure uses the default View measurement.
     */
    private Bitmap bitmap;

    private ScaleType scaleType = ScaleType.FIT;

    private String who;

    /**
     * A single instance is reused, so posting a layout request on every size change allocates
     * nothing.
     */
    private final Runnable requestLayoutRunnable = new RequestLayoutRunnable(this);

    private final DebugOverlay debug = new DebugOverlay();

    public ScreenshareConsumerView(Context context) {
        super(context);
        init();
    }

    public ScreenshareConsumerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScreenshareConsumerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor preview, no description is built and no overlay is attached.
        if (isInEditMode()) {
            return;
        }

        who = ViewHelper.describe(this);

        bitmapPaint.setAntiAlias(false);
        debug.attach(this);
    }

    @AnyThread
    private void postRequestLayout() {
        // Posting runs requestLayout on the UI thread, because onFrame and onUnbind are not tied
        // to it.
        post(requestLayoutRunnable);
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
    public void onBind(@NonNull Call call) {
        if (log.isDebugEnabled()) {
            log.debug("onBind() %s", who);
        }

        this.call = call;

        debug.bind(call);

        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Holding the lock keeps updateScaling from rewriting dst while it is being drawn.
        synchronized (dst) {
            ViewHelper.drawBitmap(canvas, bitmap, null, dst, bitmapPaint);
        }
        debug.draw(canvas);
    }

    @Override
    public void onFrame(@NonNull Frame frame) {
        debug.countFrame();

        // Cache the current bitmap
        Bitmap prevBitmap = bitmap;

        // Fetch the frames dimensions
        Bitmap nextBitmap = frame.bitmap;
        int nextBitmapWidth = nextBitmap.getWidth();
        int nextBitmapHeight = nextBitmap.getHeight();

        // Update the current bitmap
        bitmap = nextBitmap;

        // Traced: the first frame has a null prevBitmap and takes the rescale path; 1280x720
        // followed by 1280x720 only redraws; 1280x720 followed by 720x1280 rescales and re-lays
        // out.
        if (null == prevBitmap || prevBitmap.getWidth() != nextBitmapWidth || prevBitmap.getHeight() != nextBitmapHeight) {
            // The bitmap has changed size; update the scaling now
            debug.setFrameSize(nextBitmapWidth, nextBitmapHeight, false);

            // Scaling uses the current view size; if the layout then changes that size,
            // onSizeChanged scales again.
            updateScaling();

            // A layout change is needed because the view may need to re-size
            postRequestLayout();
        } else {
            // The bitmap has retained its size; just signal a draw operation now
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpecification, int heightMeasureSpecification) {
        // The local copy keeps the check and the later use on the same bitmap even if the field is
        // cleared in between.
        Bitmap bitmap = this.bitmap;
        if (null == bitmap) {
            super.onMeasure(widthMeasureSpecification, heightMeasureSpecification);
        } else {
            // The measure specs are resolved against the bitmap's own pixel size rather than any
            // fixed size.
            Dimensions measuredDimensions = ViewHelper.measure(
                    widthMeasureSpecification, heightMeasureSpecification,
                    bitmap.getWidth(), bitmap.getHeight()
            );

            setMeasuredDimension(measuredDimensions.width, measuredDimensions.height);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        debug.setViewSize(w, h);

        // A new view size makes the old dst wrong, so it is recomputed for the current bitmap.
        updateScaling();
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

    @Override
    public void onUnbind() {
        if (log.isDebugEnabled()) {
            log.debug("onUnbind() %s", who);
        }

        // The bitmap and dst are cleared together, so the next onDraw has nothing stale to paint.
        call = null;
        bitmap = null;
        dst.setEmpty();

        debug.unbind();

        // The new layout pass lets onMeasure fall back to the default size now that there is no
        // bitmap.
        postRequestLayout();
        postInvalidate();
    }

    @SuppressLint("WrongThread")
    @AnyThread
    private void updateScaling() {
        final Bitmap bitmap = this.bitmap;
        // With no bitmap yet, dst is left as it is; the first frame computes it.
        if (null == bitmap) {
            return;
        }

        // Recompute the destination rectangle for the current scale type
        synchronized (dst) {
            ViewHelper.scale(
                    scaleType,
                    dst,
                    bitmap.getWidth(), bitmap.getHeight(),
                    getWidth(), getHeight()
            );
        }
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

        // dst is recomputed right away so the new scale type appears on the next draw.
        updateScaling();

        invalidate();
    }

}
