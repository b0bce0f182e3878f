package com.lanmezo.universal.internal.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns the local user's touches and hovers on a view into pointer, draw and drop gestures, each
 * at a position relative to the view (or to the given area of it): 0..1 on each side.
 */
public class LocalTouchListener {

    public interface PointerEventListener {
        void onLocalDraw(float x, float y, boolean send);

        void onLocalDrop(float x, float y);

        void onLocalPointer(float x, float y, boolean send);
    }

    @NonNull
    private final PointerEventListener listener;
    /** The area the gestures are relative to; the whole view when null or empty. */
    @Nullable
    private final RectF area;
    /** The last drawn position, where a stroke that ends outside the area drops. */
    private float lastX, lastY;

    public LocalTouchListener(@NonNull PointerEventListener listener) {
        this(listener, null);
    }

    public LocalTouchListener(@NonNull PointerEventListener listener, @Nullable RectF area) {
        this.listener = listener;
        this.area = area;
    }

    /** A finger draws: down and moves draw, up drops. Touches outside the area are not taken, but an up or cancel there still drops. */
    public boolean onTouch(@NonNull View view, @NonNull MotionEvent event) {
        final int action = event.getActionMasked();
        final float[] p = relative(view, event);
        if (p == null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onLocalDrop(lastX, lastY);
                return true;
            }
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                lastX = p[0];
                lastY = p[1];
                listener.onLocalDraw(p[0], p[1], true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onLocalDrop(p[0], p[1]);
                return true;
            default:
                return false;
        }
    }

    /** A finger points: down and moves show the pointer, up hides it. */
    public boolean onPointer(@NonNull View view, @NonNull MotionEvent event) {
        return point(view, event, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
    }

    /** A mouse or stylus hovering points: moves show the pointer, leaving hides it. */
    public boolean onHover(@NonNull View view, @NonNull MotionEvent event) {
        return point(view, event, MotionEvent.ACTION_HOVER_ENTER, MotionEvent.ACTION_HOVER_MOVE, MotionEvent.ACTION_HOVER_EXIT);
    }

    private boolean point(View view, MotionEvent event, int enter, int move, int exit) {
        final int action = event.getActionMasked();
        if (action == exit || action == MotionEvent.ACTION_CANCEL) {
            listener.onLocalPointer(-1f, -1f, true);
            return true;
        }
        final float[] p = relative(view, event);
        if (p == null || (action != enter && action != move)) {
            return false;
        }
        listener.onLocalPointer(p[0], p[1], true);
        return true;
    }

    @Nullable
    private float[] relative(View view, MotionEvent event) {
        final RectF r = area != null && !area.isEmpty() ? area : new RectF(0, 0, view.getWidth(), view.getHeight());
        if (r.isEmpty() || !r.contains(event.getX(), event.getY())) {
            return null;
        }
        return new float[]{(event.getX() - r.left) / r.width(), (event.getY() - r.top) / r.height()};
    }
}
