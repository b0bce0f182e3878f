package com.lanmezo.universal.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hit tests of views by screen position.
 */
public final class ViewNames {

    private ViewNames() {
    }

    /**
     * Whether a shown view covers the screen point; hitRect and location are scratch space.
     */
    public static boolean isPointInside(@Nullable View view, int x, int y, @NonNull Rect hitRect, @NonNull int[] location) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        view.getLocationOnScreen(location);
        hitRect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return hitRect.contains(x, y);
    }
}
