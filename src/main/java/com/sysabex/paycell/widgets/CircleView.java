/*
 * A view that draws one filled, anti-aliased circle in a settable color, white by default. The
 * circle is centered in the padded area, with a radius of half the smaller content side.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {

    private Paint paint;
    private static final int DEFAULT_COLOR = Color.WHITE;
    private int circleColor = DEFAULT_COLOR;


    public CircleView(Context context) {
        super(context);
        initPaint(context, null);
    }

    public CircleView(Context context, AttributeSet attrs){
        super(context, attrs);
        initPaint(context, attrs);
    }

    /**
     * The context and attributes are not read; the color comes only from circleColor.
     */
    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public int getCircleColor() {
        return circleColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int drawableWidth = width - (paddingLeft + paddingRight);
        int drawableHeight = height - (paddingTop + paddingBottom);

        // All of this uses integer division. Width 100, height 60 and 10px padding on each side
        // leave 80x40, so the radius is 20 and the center is at (50, 30).
        int center = Math.min(drawableWidth, drawableHeight) / 2;
        int cx = paddingLeft + drawableWidth / 2;
        int cy = paddingTop + drawableHeight / 2;

        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, center, paint);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        // Requests a redraw so the new color appears on the next onDraw.
        invalidate();
    }
}
