/*
 * Shows a bound participant's latest video frame as a thumbnail, scaled to fit, with a centred
 * name label on top. When no frame can be drawn it shows a rounded background with a centred icon
 * instead. The VideoConsumer callbacks change shared state (call, participant, bitmap, isStarted)
 * and post a single layout-and-invalidate runnable to the UI thread. Layout then calls
 * updateScaling, which sets the icon bounds, the bitmap fit rectangle and the label geometry that
 * onDraw reads. onMeasure takes its size only from the height spec: square when there is no frame,
 * otherwise the frame's aspect ratio.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import com.lanmezo.universal.R;

import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.Frame;
import net.midanex.sdk.Participant;
import net.midanex.sdk.VideoConsumer;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.util.ScaleType;
import net.midanex.sdk.util.ViewHelper;

/**
 * A video consumer that displays the data received from a {@link Participant}
 */
@Keep
public class MyVideoConsumerThumbnailView extends View implements VideoConsumer {

    private static final Logger log = Logger.get(Logger.LogCategory.VIDEO_CONSUMER);

    @Nullable
    private Call call;
    @Nullable
    Participant participant;
    private String who;

    /**
     * Set by onStart and cleared by onStop; while false, onFrame drops frames and drawBitmap draws
     * nothing.
     */
    private boolean isStarted;

    /**
     * Field initializers, including the paints that call getContext(), run after super(context)
     * and before init(), so init() can use them.
     */
    public MyVideoConsumerThumbnailView(Context context) {
        super(context);
        init();
    }

    public MyVideoConsumerThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyVideoConsumerThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // In the layout editor this returns early, leaving who, emptyDrawable and the label
        // dimensions unset.
        if (isInEditMode()) {
            return;
        }
        who = ViewHelper.describe(this);
        debug.attach(this);
        emptyDrawable = ContextCompat.getDrawable(getContext(), R.drawable.universal_ic_videocam_off_36dp);
        labelTextPaint.setTextSize(getResources().getDimension(R.dimen.universal_thumbnail_label_text_size));
        labelExtraPadding = getResources().getDimension(R.dimen.universal_thumbnail_label_text_padding);
        labelRadius = getResources().getDimension(R.dimen.universal_thumbnail_label_radius);
        ViewUtils.applyThumbnailEffects(this, true);
    }

    /**
     * Keeps its own participant reference and the ellipsized label, with bounds computed from the
     * view's current width and height.
     */
    private final class LabelWrapper {
        private final RectF labelBounds = new RectF();
        private Participant participant;
        private CharSequence label;

        private boolean hasLabel() {
            return participant != null && label != null;
        }

        private void updateLabel() {
            if (participant == null) {
                label = null;
            } else {
                String localLabel = participant.getDisplayName();
                if (!TextUtils.isEmpty(localLabel)) {
                    // Ellipsizes the name to the view width minus padding on both sides; for
                    // example a width of 200 and padding of 8 leave 184 px for the text.
                    label = TextUtils.ellipsize(localLabel, labelTextPaint, getWidth() - labelExtraPadding * 2, TextUtils.TruncateAt.END);
                    float labelWidth = labelTextPaint.measureText(label, 0, label.length());
                    float labelHeight = labelTextPaint.descent() - labelTextPaint.ascent();
                    // The box is the text width plus two paddings wide and the text height plus
                    // one padding tall; the offset centres it horizontally on the bottom edge. For
                    // example a 200x150 view with text 100x20 and padding 8 gives a 116x28 box at
                    // (42, 122).
                    labelBounds.set(0, 0, labelWidth + labelExtraPadding * 2, labelHeight + labelExtraPadding);
                    labelBounds.offset((getWidth() - labelBounds.width()) / 2, getHeight() - labelBounds.height());
                } else {
                    label = null;
                }
            }
        }

        public void setParticipant(Participant participant) {
            this.participant = participant;
            updateLabel();
        }

        private void drawLabel(Canvas canvas) {
            if (hasLabel()) {
                canvas.drawRoundRect(labelBounds, labelRadius, labelRadius, labelBackgroundPaint);
                // The text paint is centre-aligned, so x is the view centre; the baseline leaves
                // half a padding below the descent and, since the box is one padding taller than
                // the text, half a padding above the ascent.
                canvas.drawText(label, 0, label.length(), getWidth() / 2f, getHeight() - labelTextPaint.descent() - labelExtraPadding/2, labelTextPaint);
            }
        }

        /**
         * labelBounds is left as it is; with label null, hasLabel() is false and nothing is drawn.
         */
        public void clear(){
            participant = null;
            label = null;
        }
    }

    @NonNull
    private LabelWrapper labelWrapper = new LabelWrapper();

    @Nullable
    private Bitmap bitmap;
    @NonNull
    private final RectF bitmapRect = new RectF();
    @NonNull
    private final Paint bitmapPaint = new Paint();

    @NonNull
    private final DebugOverlay debug = new DebugOverlay();

    private Drawable emptyDrawable;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG){{
        setColor(ContextCompat.getColor(getContext(),  R.color.universal_no_video_background_color));
    }};

    @NonNull
    private final RectF emptyDrawableBounds = new RectF();

    private float labelExtraPadding;
    private float labelRadius;

    @NonNull
    private final TextPaint labelTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG){{
        setColor(ContextCompat.getColor(getContext(),  R.color.universal_on_accent_primary_color));
        setTextAlign(Paint.Align.CENTER);
    }};

    @NonNull
    private final Paint labelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG){{
        setColor(ContextCompat.getColor(getContext(),  R.color.universal_elevation_scrim_color));
    }};

    private boolean drawBitmap(Canvas canvas) {
        // Reads the fields once so the checks and the draw use the same values. The method returns
        // false when the view is stopped, unbound or the participant is not sending video. It also
        // returns false when ViewHelper.drawBitmap reports nothing drawn, so onDraw shows the
        // placeholder.
        Participant localParticipant = participant;
        Bitmap bmp = bitmap;
        if (isStarted && (localParticipant != null) && localParticipant.isSendingVideo()) {
            return ViewHelper.drawBitmap(canvas, bmp, null, bitmapRect, bitmapPaint);
        }
        return false;
    }

    private void drawNoVideo(Canvas canvas) {
        // Fills the whole view with a rounded rectangle; the icon bounds were set in
        // updateScaling.
        canvas.drawRoundRect(emptyDrawableBounds, labelRadius, labelRadius, emptyPaint);
        emptyDrawable.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // fall back to the "no video" placeholder when no frame could be drawn
        if (!drawBitmap(canvas)) {
            drawNoVideo(canvas);
        }
        // Drawn after the frame or placeholder so the label and the debug overlay sit on top.
        labelWrapper.drawLabel(canvas);
        debug.draw(canvas);
    }

    @Override
    @SuppressLint("WrongThread")
    public void onBind(@NonNull Call call, @NonNull Participant participant) {
        log.debug("onBind(%d) %s", participant.getId(), who);
        this.call = call;
        this.participant = participant;
        debug.bind(call, participant);
        // The label is computed now from the current view size and computed again on the next
        // layout.
        labelWrapper.setParticipant(participant);
        postVisibilityLayoutInvalidate();
    }

    @Override
    @SuppressLint("WrongThread")
    public void onUnbind() {
        log.debug("onUnbind() %s", who);
        call = null;
        participant = null;
        // Dropping the frame and its rectangle keeps a previous participant's last image from
        // being shown.
        bitmap = null;
        bitmapRect.setEmpty();
        debug.unbind();
        labelWrapper.clear();
        postVisibilityLayoutInvalidate();
    }

    @Override
    @SuppressLint("WrongThread")
    public void onStart() {
        log.debug("onStart() %s", who);
        isStarted = true;
        debug.start();
        postVisibilityLayoutInvalidate();
    }

    @Override
    @SuppressLint("WrongThread")
    public void onStop() {
        log.debug("onStop() %s", who);
        isStarted = false;
        // With bitmap null, the first frame after a later onStart counts as a size change and
        // triggers a relayout.
        bitmap = null;
        bitmapRect.setEmpty();
        debug.stop();
        postVisibilityLayoutInvalidate();
    }

    @Override
    @SuppressLint("WrongThread")
    public void onFrame(@NonNull Frame frame) {
        if (!isStarted) return;
        debug.countFrame();
        Bitmap oldBitmap = bitmap;
        Bitmap rawFrameBitmap = frame.bitmap;
        int width = rawFrameBitmap.getWidth();
        int height = rawFrameBitmap.getHeight();
        bitmap = rawFrameBitmap;
        // A new size requires a full layout because onMeasure derives the width from the frame's
        // aspect ratio and updateScaling rebuilds bitmapRect. For example 640x480 followed by
        // 480x640 relayouts, while a repeated 640x480 only redraws.
        if (oldBitmap == null || oldBitmap.getWidth() != width || oldBitmap.getHeight() != height) {
            debug.setFrameSize(width, height, false);
            // layout when size of the frame is changed.
            postVisibilityLayoutInvalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * One shared instance, so every callback posts the same runnable.
     */
    private final Runnable visibilityLayoutInvalidate = () -> {
        requestLayout();
        invalidate();
    };

    private void postVisibilityLayoutInvalidate() {
        // Callbacks go through post so requestLayout and invalidate run on the UI thread.
        post(visibilityLayoutInvalidate);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout, even without a size change, because a new frame size changes
        // bitmapRect.
        updateScaling();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        log.debug("onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        updateScaling();
        invalidate();
    }

    private void updateScaling() {
        int w = getWidth();
        int h = getHeight();
        // Centres the icon at its intrinsic size; for example a 120x90 view and a 48x48 icon give
        // bounds (36, 21, 84, 69).
        int dw = (int) (emptyDrawable.getIntrinsicWidth() / 2f);
        int dh = (int) (emptyDrawable.getIntrinsicHeight() / 2f);
        int cx = (int) (w / 2f);
        int cy = (int) (h / 2f);
        emptyDrawable.setBounds(cx - dw, cy - dh, cx + dw, cy + dh);
        emptyDrawableBounds.set(0, 0, w, h);
        debug.setViewSize(w, h);
        Bitmap lastBitmap = bitmap;
        if (lastBitmap != null) {
            // Fits the frame inside the view size; without a frame the empty rectangle makes
            // nothing drawable.
            ViewHelper.scale(ScaleType.FIT, bitmapRect, lastBitmap.getWidth(), lastBitmap.getHeight(), getWidth(), getHeight());
        } else {
            bitmapRect.setEmpty();
        }
        // The label depends on the view's width and height, so it is rebuilt on every rescale.
        labelWrapper.updateLabel();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the height spec is used; the width spec and both modes are ignored.
        int w, h;
        Bitmap bmp = bitmap;
        if (bmp == null) {
            w = MeasureSpec.getSize(heightMeasureSpec);
            h = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // scale the bitmap size to the available height
            int bw = bmp.getWidth();
            int bh = bmp.getHeight();
            int width = MeasureSpec.getSize(heightMeasureSpec);
            // Scales the frame so its height equals the height spec; for example a height of 120
            // and a 640x480 frame give a ratio of 0.25 and a size of 160x120.
            float horizontalRatio = width / (float) bh;
            w = Math.round(bw * horizontalRatio);
            h = Math.round(bh * horizontalRatio);
        }
        if (log.isDebugEnabled()) {
            log.debug("onMeasure -> %dx%d", w, h);
        }
        setMeasuredDimension(w, h);
    }

    @Nullable
    @Override
    public Participant participant() {
        // Returns the participant set by onBind, or null after onUnbind.
        return participant;
    }

    /**
     * Enabled/Disable debug information overlaid on the the video display.
     */
    @UiThread
    public void setDebugEnabled(boolean enabled) {
        log.debug("setDebugEnabled(%b) %s", enabled, who);
        // Invalidates so the overlay appears or disappears on the next draw.
        debug.setEnabled(enabled);
        invalidate();
    }

    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }


    /**
     * Apply filter on the frame bitmap.
     */
    @UiThread
    public void setFilterBitmap(boolean filter) {
        log.debug("setFilterBitmap(%b) %s", filter, who);
        // Applies to the next frame drawn through bitmapPaint in drawBitmap.
        bitmapPaint.setFilterBitmap(filter);
        invalidate();
    }

    public boolean isFilterBitmap() {
        return bitmapPaint.isFilterBitmap();
    }

    @Override
    public boolean isStarted(){
        // Reflects onStart and onStop only, not whether a participant is bound or sending video.
        return isStarted;
    }
}
