// Stands in for DonutProgress (com.github.lzyzsd:circleprogress, served only by JitPack): a ring
// filled to progress / max of its circle.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private int max = 100;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.min(progress, max);
        invalidate();
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(5, 5, getWidth() - 5, getHeight() - 5);
        // Only the filled arc is drawn, in the paint's default colour, with none of the unfinished
        // ring or text the library draws.
        canvas.drawArc(bounds, -90, 360 * progress / max, false, paint);
    }
}
