/*
 * Works out its shape in onDraw from its size: a circle centred in the view with a radius of half
 * the shorter side. With a drawable set, the image is clipped to that circle. Without one, a
 * filled light grey circle is drawn with the text centred over it. A white stroke border is drawn
 * on top whenever its width is above zero. Each setter calls invalidate, so the change shows on
 * the next frame.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A round image; without an image it shows its text (a person's initials) centred on a round
 * background. CircularImageView (mikhaellopez) is final, so the circle is drawn here.
 */
public class TextCircularImageView extends AppCompatImageView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A single path is reused and reset on each draw instead of being allocated per frame.
     */
    private final Path clip = new Path();
    /**
     * Null draws just the plain circle.
     */
    private String text;

    public TextCircularImageView(Context context) {
        this(context, null);
    }

    public TextCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        // Paint text sizes are in pixels, so 40 is raw pixels, not sp.
        textPaint.setTextSize(40);
        circlePaint.setColor(Color.LTGRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColorAndSize(int color, float size) {
        textPaint.setColor(color);
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 200 by 120 view gives a centre of (100, 60) and a radius of 60, so the circle
        // fits the shorter side.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        if (getDrawable() != null) {
            clip.reset();
            clip.addCircle(cx, cy, r, Path.Direction.CW);
            canvas.save();
            // save and restore limit the clip to the image draw, so the border drawn afterwards is
            // not clipped.
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            canvas.drawCircle(cx, cy, r, circlePaint);
            if (text != null) {
                // Ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline until the glyphs centre on cy. Example: ascent -30 and descent 8 give
                // cy + 11.
                canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
        // A Paint's stroke width starts at 0, so no border is drawn until setBorderWidth gets a
        // positive value.
        if (borderPaint.getStrokeWidth() > 0) {
            // The stroke is centred on the path, so the radius shrinks by half the width to keep
            // it inside the view. Example: width 4 and radius 60 give a circle of 58, and the
            // stroke spans 56 to 60.
            canvas.drawCircle(cx, cy, r - borderPaint.getStrokeWidth() / 2, borderPaint);
        }
    }
}
