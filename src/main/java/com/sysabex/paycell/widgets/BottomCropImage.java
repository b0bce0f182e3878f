/*
 * An image view that scales its drawable to cover the view and crops from the top, so the bottom
 * edge stays visible. The matrix is rebuilt in setFrame every time the bounds are set, before the
 * frame is applied.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BottomCropImage extends ImageView {
    public BottomCropImage(Context context) {
        super(context);
        initScaleType();
    }

    public BottomCropImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public BottomCropImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScaleType();
    }

    private void initScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The drawable's intrinsic size is read below, so a drawable must be set before the frame
        // is.
        Matrix matrix = getImageMatrix();

        float scale;
        final int viewWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        final int viewHeight = (b - t) - getPaddingTop() - getPaddingBottom();
        final int drawableWidth = getDrawable().getIntrinsicWidth();
        final int drawableHeight = getDrawable().getIntrinsicHeight();

        // Compares aspect ratios by cross-multiplying instead of dividing. A drawable wider than
        // the view is scaled by height; otherwise it is scaled by width.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }

        // Drawable rows that do not fit. A 100x200 drawable in a 100x100 view gets scale 1 and dy
        // 100, so the source rectangle is the lower half, rows 100 to 200.
        float dy = drawableHeight - viewHeight / scale;

        // Shift the image down so that the bottom edge is visible in the ImageView.
        matrix.setRectToRect(new RectF(0, dy, drawableWidth, drawableHeight),
                new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.FILL);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
