/*
 * A CardView that draws two shapes below its children: a gray-to-white gradient rectangle and a
 * filled accent band. The band sits at a fraction of the padded height. Attributes give the color,
 * the band thickness and that fraction, with defaults of colorAccent, 12dp and 0.5. onDraw
 * computes both paths from the current size and padding.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.util.AppUtils;

/**
 * Card view that draws a rounded accent band across its middle over a short gradient.
 */

public class CenterColoredCardView extends CardView {
    private Paint gradientPaint;
    private Paint strokePaint;
    private Path strokePath = new Path();
    private Path fillPath1 = new Path();
    private float gradientFraction;
    private int strokeWidth;
    /**
     * Paths are built on the first draw and then reused. Every layout pass sets this back to true,
     * so later size or padding changes rebuild them.
     */
    private boolean pathDirty = true;

    public CenterColoredCardView(@NonNull Context context) {
        super(context);
        loadAttributes(null);
    }

    public CenterColoredCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public CenterColoredCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attributeSet){
        int defaultStrokeColor;
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CenterColoredCardView);

            // The styleable is read by index: 0 is the band color, 1 its thickness and 2 the
            // fraction.
            gradientFraction = typedArray.getFloat(2, 0.5F);

            strokeWidth = typedArray.getDimensionPixelSize(1, AppUtils.dpToPx(12));
            defaultStrokeColor = typedArray.getColor(0, getResources().getColor(R.color.colorAccent));
            typedArray.recycle();
        } else {
            gradientFraction = 0.5F;
            strokeWidth = AppUtils.dpToPx(12);
            defaultStrokeColor = getResources().getColor(R.color.colorAccent);
        }

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // The paint keeps the default FILL style, so the band path is filled with this color.
        strokePaint.setColor(defaultStrokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        pathDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pathDirty){
            RectF rectF = new RectF();
            float xStart = getPaddingLeft();
            float xEnd = getWidth() - getPaddingRight();

            // The band top sits the given fraction down the content area. With height 200, top and
            // bottom padding 10 and fraction 0.5, top is 10 + 180 × 0.5 = 100; with a 36px band
            // width, the bottom is at 136.
            float top = getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) * gradientFraction);
            float bottom = top + strokeWidth;

            strokePath.reset();

            strokePath.moveTo(xStart, top);
            strokePath.lineTo(xEnd, top);

            // Each corner arc lies in a square of side twice the band width, with its lower edge
            // on the band bottom. So the radius is strokeWidth and the arc's side point lies on
            // the top edge.
            rectF.set(xEnd - (strokeWidth * 2), bottom - (strokeWidth * 2), xEnd, bottom);
            strokePath.arcTo(rectF, 0.0F, 90.0F, false);

            strokePath.lineTo(strokeWidth + xStart, bottom);

            rectF.set(xStart, bottom - (strokeWidth * 2), xStart + (strokeWidth * 2), bottom);
            strokePath.arcTo(rectF, -180.0F, -90.0F, false);

            strokePath.close();

            float dpToPx = AppUtils.dpToPx(24);
            float yStart = bottom;

            // The gradient rectangle starts at the band top and ends 24dp below the band, so it
            // shows as a short shade under the band.
            float yEnd = yStart + dpToPx;
            fillPath1.reset();

            fillPath1.moveTo(xStart,top);

            fillPath1.lineTo(xEnd,top);

            fillPath1.lineTo(xEnd,yEnd);

            fillPath1.lineTo(xStart,yEnd);

            fillPath1.close();

            // Vertical gradient from light gray at the band top to white at the rectangle's end.
            // MIRROR only matters outside that range, and the rectangle never reaches outside it.
            gradientPaint.setShader(new LinearGradient(0, top, 0, yEnd, Color.parseColor("#EEEEEE"), Color.WHITE, Shader.TileMode.MIRROR));
            pathDirty = false;

        }
        // The gradient is drawn first so the band is painted over it.
        canvas.drawPath(fillPath1, gradientPaint);
        canvas.drawPath(strokePath,strokePaint);
    }
}
