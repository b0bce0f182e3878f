/*
 * Makes a floating action button that the user can drag around inside its parent and still tap
 * like a normal button. Every constructor registers the button as its own touch listener, so all
 * touch handling goes through onTouch. A press records where the finger landed and the offset
 * between finger and button. Each move repositions the button, clamped so it stays within the
 * parent minus its margins. A release near the press point is turned into a click; a longer
 * release only ends the drag.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton
        implements View.OnTouchListener {

    /**
     * Button position minus finger raw position at press. Adding it to later raw coordinates keeps
     * the grabbed point under the finger, e.g. x=100, rawX=130 gives -30, so a move to rawX=200
     * puts the button at 170.
     */
    private float offsetX, offsetY;
    /**
     * Press coordinates, kept until release to measure how far the finger travelled.
     */
    private float downRawX;
    private float downRawY;

    // A release closer than this to the press point counts as a click instead of a drag
    private static final float CLICK_SLOP = 10;

    public MovableFloatingActionButton(Context context) {
        super(context);
        initTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchListener();
    }

    private void initTouchListener() {

        setOnTouchListener(this);

    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Requires margin-capable layout params; the margins bound how close to the parent's edges
        // the button may be dragged.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        int action = motionEvent.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = motionEvent.getRawX();
            downRawY = motionEvent.getRawY();
            offsetX = v.getX() - downRawX;
            offsetY = v.getY() - downRawY;
            // Consuming the press is needed for the move and up events of the same gesture to
            // reach this listener.
            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {

            int viewWidth = v.getWidth();
            int viewHeight = v.getHeight();

            // Assumes the parent is a View, whose size gives the drag limits.
            View viewParent = (View) v.getParent();
            int parentWidth = viewParent.getWidth();
            int parentHeight = viewParent.getHeight();

            float newX = motionEvent.getRawX() + offsetX;
            // Clamp x to [leftMargin, parentWidth - viewWidth - rightMargin], e.g. 1080 - 168 - 48
            // = 864. If that upper bound is below leftMargin, the min applies last and wins.
            newX = Math.max(params.leftMargin, newX);
            newX = Math.min(parentWidth - viewWidth - params.rightMargin, newX);

            float newY = motionEvent.getRawY() + offsetY;
            newY = Math.max(params.topMargin, newY);
            newY = Math.min(parentHeight - viewHeight - params.bottomMargin, newY);

            // A zero-length animation moves the button at once, on each move event.
            v.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start();

            return true;

        } else if (action == MotionEvent.ACTION_UP) {

            float upRawX = motionEvent.getRawX();
            float upRawY = motionEvent.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            // Both axes must move less than CLICK_SLOP pixels, e.g. a drift of (4, -6) clicks
            // while (4, 12) is a drag. The click's result is returned as the consumed flag.
            if (Math.abs(upDX) < CLICK_SLOP && Math.abs(upDY) < CLICK_SLOP) {
                return performClick();
            } else {
                return true;
            }

        } else {
            // Any other action, such as a cancel, goes to the standard button touch handling.
            return super.onTouchEvent(motionEvent);

        }

    }
}
