package com.sysabex.paycell.util;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** Moves a copy of a tapped picture onto a header picture (the transfer flows' selection animation). */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** A copy of the image (same type, picture and place) added to the container. */
    @SuppressWarnings("unchecked")
    public static <T extends ImageView> T createOverlayClone(T source, ViewGroup container) {
        T clone;
        try {
            clone = (T) source.getClass().getConstructor(android.content.Context.class).newInstance(source.getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        clone.setImageDrawable(source.getDrawable());
        int[] from = new int[2];
        int[] origin = new int[2];
        source.getLocationInWindow(from);
        container.getLocationInWindow(origin);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Math.max(source.getWidth(), 1), Math.max(source.getHeight(), 1));
        clone.setX(from[0] - origin[0]);
        clone.setY(from[1] - origin[1]);
        container.addView(clone, params);
        return clone;
    }

    /** Moves and scales the copy onto the target over the duration, then runs the end action. */
    public static void animateToTarget(ImageView clone, ImageView target, int width, int height, long duration, Runnable endAction) {
        int[] to = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(to);
        ((ViewGroup) clone.getParent()).getLocationInWindow(origin);
        float scaleX = width == 0 ? 1f : target.getWidth() / (float) width;
        float scaleY = height == 0 ? 1f : target.getHeight() / (float) height;
        clone.setPivotX(0);
        clone.setPivotY(0);
        clone.animate().x(to[0] - origin[0]).y(to[1] - origin[1]).scaleX(scaleX).scaleY(scaleY)
                .setDuration(duration).withEndAction(endAction).start();
    }
}
