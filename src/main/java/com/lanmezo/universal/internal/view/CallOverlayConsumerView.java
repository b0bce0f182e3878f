/*
 * A video consumer view that is visible only while it holds a frame bitmap, and that measures
 * itself to that bitmap's size. It is measured as 0 by 0 and set to GONE until the first frame and
 * again after onStop().
 */
package com.lanmezo.universal.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.Frame;
import net.midanex.sdk.util.Dimensions;
import net.midanex.sdk.util.ViewHelper;
import net.midanex.sdk.internal.view.VideoConsumerView;

/**
 * @exclude
 */
@Keep
public class CallOverlayConsumerView extends VideoConsumerView {
    @Nullable private Bitmap bitmap;

    /**
     * One reused runnable, posted so that setVisibility runs through the view's UI message queue.
     */
    private final Runnable updateVisibility = this::updateVisibility;

    public CallOverlayConsumerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        if (isInEditMode()) {
        }
    }

    final void updateVisibility() {
        int visibility = bitmap == null ? GONE : VISIBLE;
        setVisibility(visibility);
    }

    @Override
    public void onFrame(@NonNull Frame frame) {
        super.onFrame(frame);
        // A visibility update is posted only when the first frame arrives after a start or stop.
        // It runs later, by which time the bitmap has already been set below.
        if (bitmap == null) {
            this.post(updateVisibility);
        }
        bitmap = frame.bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            setMeasuredDimension(0, 0);
        } else {
            Dimensions dimensions = ViewHelper.measure(widthMeasureSpec, heightMeasureSpec, bitmap.getWidth(), bitmap.getHeight());
            setMeasuredDimension(dimensions.width, dimensions.height);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.post(updateVisibility);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the bitmap makes the next posted update hide the view and the next measure
        // return 0 by 0.
        bitmap = null;
        this.post(updateVisibility);
    }

    public CallOverlayConsumerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallOverlayConsumerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
