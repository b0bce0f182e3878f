package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.util.SystemUiHelper;

/**
 * Lets the user drag a small floating view (a video thumbnail) within bounds; on release it goes
 * to the nearest corner of the bounds. A host's view starts at the top, a guest's at the bottom.
 */
public class FloatingViewController implements View.OnTouchListener {

    @NonNull
    private final View view;
    private final boolean snapToCorners;
    private final Rect bounds = new Rect();
    private boolean left = true;
    private boolean top;
    private float downX;
    private float downY;

    @SuppressLint("ClickableViewAccessibility")
    public FloatingViewController(@NonNull View view, boolean snapToCorners, boolean host) {
        this.view = view;
        this.snapToCorners = snapToCorners;
        this.top = host;
        view.setOnTouchListener(this);
    }

    /**
     * The area the view may move in: the parent's, less the margin, the system bars while they
     * show and the video player's bar while it shows.
     */
    public static void computeBounds(@Nullable FloatingViewController controller, @NonNull Rect out, int margin,
                                     @Nullable SystemUiHelper systemUi, @Nullable OverlayConfig bars,
                                     @Nullable VideoPlayerBar playerBar, @NonNull Context context) {
        final View parent = controller != null && controller.view.getParent() instanceof View ? (View) controller.view.getParent() : null;
        final int width = parent != null ? parent.getWidth() : context.getResources().getDisplayMetrics().widthPixels;
        final int height = parent != null ? parent.getHeight() : context.getResources().getDisplayMetrics().heightPixels;
        out.set(margin, margin, width - margin, height - margin);
        if (bars != null && (systemUi == null || systemUi.isVisible())) {
            out.top += bars.getStatusBarHeight();
            out.bottom -= bars.getNavigationBarHeight();
        }
        if (playerBar != null && playerBar.isBarShown()) {
            out.bottom -= playerBar.getHeight();
        }
    }

    /** Sets the bounds and places the view at its corner of them. */
    public void snapTo(@NonNull Rect rect) {
        bounds.set(rect);
        update(false);
    }

    /** New bounds; the view keeps its corner. */
    public void setBounds(@NonNull Rect rect) {
        snapTo(rect);
    }

    /** Places the view at its corner of the bounds. */
    public void update(boolean animate) {
        if (bounds.isEmpty() || view.getWidth() == 0) {
            view.post(() -> {
                if (!bounds.isEmpty() && view.getWidth() > 0) update(animate);
            });
            return;
        }
        final float x = (left ? bounds.left : bounds.right - view.getWidth()) - view.getLeft();
        final float y = (top ? bounds.top : bounds.bottom - view.getHeight()) - view.getTop();
        if (animate) {
            view.animate().translationX(x).translationY(y).start();
        } else {
            view.setTranslationX(x);
            view.setTranslationY(y);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void release() {
        view.setOnTouchListener(null);
        view.setTranslationX(0);
        view.setTranslationY(0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX() - v.getTranslationX();
                downY = event.getRawY() - v.getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                v.setTranslationX(event.getRawX() - downX);
                v.setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (snapToCorners) {
                    left = v.getX() + v.getWidth() / 2f < bounds.centerX();
                    top = v.getY() + v.getHeight() / 2f < bounds.centerY();
                }
                update(true);
                return true;
            default:
                return false;
        }
    }
}
