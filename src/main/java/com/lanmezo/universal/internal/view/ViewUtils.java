package com.lanmezo.universal.internal.view;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.R;

@Keep
public class ViewUtils {

    public static final int MINIMUM_TIME_INTERVAL_FOR_POINTER = 30;

    /**
     * 0xFFFF as a float, so the int scale is 0..65535. For example, 0.5f maps to 32767 because the
     * cast truncates 32767.5.
     */
    public static final float MAX_INT = Integer.parseInt("FFFF", 16);
    /**
     * 0xFFFE. The bounded scale stops one below MAX_INT, which leaves 65535 free as an
     * out-of-bounds marker.
     */
    public static final float MAX_IN_BOUNDS = Integer.parseInt("FFFE", 16);

    public static int floatPercentToIntPercent(float value) {
        return (int) (value * MAX_INT);
    }

    public static float intPercentToFloatPercent(int value) {
        return value / MAX_INT;
    }

    public static float intPercentBoundedToFloatPixel(int value, int pixel, boolean invertVertical) {
        float percent = value / MAX_IN_BOUNDS;
        // Only 65535 gives a percent above 1, and it returns the -1 marker instead of a pixel. For
        // example, 32767 with 1000 pixels gives 32767/65534 * 1000 = 500.
        if (percent > 1) return -1;
        percent = invertVertical ? 1-percent: percent;
        return percent * pixel;
    }

    public static int floatPercentToIntPercentBounded(float value, boolean invertVertical) {
        // Use maximum value if value is -1
        if (value == -1) return (int) MAX_INT;
        // The -1 check must stay before the inversion, or -1 would become 2 and scale to 131068
        // instead of the marker.
        value = invertVertical ? 1-value : value;
        return (int) (value * MAX_IN_BOUNDS);
    }

    public static float remap(float value, float fromMin, float fromMax, float toMin, float toMax) {
        // Linear mapping of [fromMin, fromMax] onto [toMin, toMax]. For example, remap(5, 0, 10,
        // 0, 100) = 50. Equal fromMin and fromMax divide by zero and give Infinity or NaN.
        return (toMin + (value - fromMin) * (toMax - toMin) / (fromMax - fromMin));
    }

    public static int remap(final int x, final int x1, final int x2, final int y1, final int y2) {
        // The product is taken in int, then divided in float, and the cast truncates toward zero.
        // For example, remap(3, 0, 4, 0, 10) = 7.
        return (int) (y1 + (float) ((y2 - y1) * (x - x1)) / (x2 - x1));
    }

    /**
     * Remap input coordinates from local view into float percent to send to rtc
     *
     * @param out The output array of remapped coordinates
     * @param x The x coordinate from local view
     * @param y The y coordinate from local view
     * @param size The size of the view
     */
    public static void remapLocalCoordinates(float[] out, float x, float y, RectF size) {
        // out must hold at least two slots. Index 0 receives x and index 1 receives y.
        if (out == null || out.length < 2) throw new IllegalArgumentException("coordinates must be an array of two floats");
        //Remap position dependant on the current view size
        float width = size.width();
        float height = size.height();

        // A view without size gives invalid coordinates (-1 on each axis)
        if (width == 0 || height == 0) {
            out[0] = -1;
            out[1] = -1;
            return;
        }

        // Remap and normalize value (bounded to 0 and 1)
        out[0] = Math.max(0,Math.min(1,(x - size.left) / width));
        out[1] = Math.max(0,Math.min(1,(y - size.top) / height));
    }

    /**
     * Remap input coordinates from rtc call to a view with a specific size
     *
     * @param out The output array
     * @param x The x coordinate from the remote video
     * @param y The y coordinate from the remote video
     * @param size The bounds of the target view
     */
    public static void remapRemoteCoordinates(float[] out, float x, float y, RectF size) {
        if (out == null || out.length < 2) throw new IllegalArgumentException("coordinates must be an array of two floats");
        //Remap position depending on the current view size
        x = size.left + (x * size.width());
        y = size.top + (y * size.height());
        out[0] = x;
        out[1] = y;
    }

    /**
     * Same as the RectF overload but with no offset, so the result is relative to a view origin of
     * 0,0.
     */
    public static void remapRemoteCoordinates(float[] out, float x, float y, int width, int height) {
        if (out == null || out.length < 2) throw new IllegalArgumentException("coordinates must be an array of two floats");
        //Remap position depending on the current view size
        x = x * width;
        y = y * height;
        out[0] = x;
        out[1] = y;
    }

    /***
     * Helper to add a view to a window manager silently
     * - preventing crash resulting from {@link android.view.WindowManager.BadTokenException}
     */
    public static void addViewSilently(@NonNull WindowManager windowManager,
                                       @NonNull View view,
                                       WindowManager.LayoutParams layoutParams) {
        // Every exception is swallowed, so the caller cannot tell whether the view was actually
        // added.
        try {
            windowManager.addView(view, layoutParams);
        } catch(Exception e) {
        }
    }


    /***
     * Helper to remove a view from a window manager silently
     * - preventing crash resulting from {@link android.view.WindowManager.BadTokenException}
     */
    public static void removeViewSilently(@NonNull final WindowManager windowManager,
                                          @Nullable final View view,
                                          final boolean forceRemove) {
        try {
            if(forceRemove) {
                // removeViewImmediate detaches synchronously, while removeView may complete later.
                windowManager.removeViewImmediate(view);
            } else {
                windowManager.removeView(view);
            }
        } catch(Exception e) {
            // Ignore
        }
    }


    /**
     * The listener is registered here and not removed by this method.
     */
    public static void addPaddingTakenByFitSystemWindows(View windowRootView, View containerView) {
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The padding the system windows take from the root goes to the container.
                if (containerView.getPaddingLeft() != windowRootView.getPaddingLeft()
                        || containerView.getPaddingTop() != windowRootView.getPaddingTop()
                        || containerView.getPaddingRight() != windowRootView.getPaddingRight()
                        || containerView.getPaddingBottom() != windowRootView.getPaddingBottom()) {
                    containerView.setPadding(windowRootView.getPaddingLeft(), windowRootView.getPaddingTop(),
                            windowRootView.getPaddingRight(), windowRootView.getPaddingBottom());
                }
            }
        };
        windowRootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    static void applyThumbnailEffects(@NonNull View view, boolean shouldClip) {
        // Outline and elevation APIs exist only from Lollipop, so older devices skip all effects.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;

        //Outline
        final Resources resources = view.getResources();
        final boolean outline = resources.getBoolean(R.bool.universal_thumbnail_outline);
        if(outline) {
            // An existing SimpleOutlineProvider is kept rather than replaced on each call.
            if (shouldClip && !(view.getOutlineProvider() instanceof SimpleOutlineProvider))
                view.setOutlineProvider(new SimpleOutlineProvider());
            // Applied even when shouldClip is false, so an earlier clip is turned off again.
            view.setClipToOutline(shouldClip);
        }

        //Elevation
        final boolean elevation = resources.getBoolean(R.bool.universal_thumbnail_elevation);
        if(elevation) {
            // Elevation drops to 0 when not clipping.
            final float pixelSize = shouldClip ? resources.getDimensionPixelSize(R.dimen.universal_thumbnail_elevation) : 0;
            view.setElevation(pixelSize);
        }
    }

    /**
     * A thumbnail's outline: its bounds with rounded corners.
     */
    static class SimpleOutlineProvider extends ViewOutlineProvider {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                    view.getResources().getDimension(R.dimen.universal_thumbnail_label_radius));
        }
    }
}
