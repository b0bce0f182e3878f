package com.lanmezo.universal.internal.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The OCR collimator drawn over the local camera while the agent reads a document: a frame of the
 * usecase's ratio (width / height) inside the safe area (a fraction of the view kept clear on each
 * side), the rest of the view dimmed.
 */
public class ZoomController {

    /** The collimator's colours. */
    public static final class Config {
        public int maskColor = 0x99000000;
        public int frameColor = Color.WHITE;
    }

    private final Paint mask = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    @Nullable
    private View view;
    private float ratio = 1.586f;
    private float safeArea = 0.1f;
    private boolean enabled;
    private int width;
    private int height;

    public ZoomController() {
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4f);
        configure(new Config());
    }

    public void attach(@NonNull View view) {
        this.view = view;
    }

    public void configure(@NonNull Config config) {
        mask.setColor(config.maskColor);
        frame.setColor(config.frameColor);
    }

    public void setCollimatorRatio(float ratio) {
        if (ratio > 0) {
            this.ratio = ratio;
        }
    }

    public void setSafeArea(float safeArea) {
        this.safeArea = Math.max(0f, Math.min(0.45f, safeArea));
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (view != null) {
            view.postInvalidate();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setViewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The collimator's frame in a width x height picture. */
    @NonNull
    public Rect frame(int width, int height) {
        final float w = Math.min(width * (1 - 2 * safeArea), height * (1 - 2 * safeArea) * ratio);
        final float h = w / ratio;
        return new Rect(Math.round((width - w) / 2), Math.round((height - h) / 2), Math.round((width + w) / 2), Math.round((height + h) / 2));
    }

    public void draw(@NonNull Canvas canvas) {
        if (!enabled || width <= 0 || height <= 0) {
            return;
        }
        rect.set(frame(width, height));
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, width, height, Path.Direction.CW);
        path.addRect(rect, Path.Direction.CW);
        canvas.drawPath(path, mask);
        canvas.drawRect(rect, frame);
    }
}
