package com.lanmezo.universal.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * Icons and window helpers of the SDK's screens.
 */
public final class IconUtils {

    private IconUtils() {
    }

    /**
     * The app's icon.
     */
    @DrawableRes
    public static int getIcon(@NonNull Context context) {
        return context.getApplicationInfo().icon;
    }

    /**
     * Density-independent pixels in pixels.
     */
    public static float dpToPx(float dp, @NonNull Resources resources) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Whether the app may draw over other apps (always before Android 6).
     */
    public static boolean canDrawOverlays(@NonNull Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Whether the view is shown in the activity's own window.
     */
    public static boolean isInWindow(@NonNull View view, @NonNull Activity activity) {
        return view.getRootView() == activity.getWindow().getDecorView();
    }

    /**
     * A call screen shows over the lock screen and turns the screen on.
     */
    @SuppressWarnings("deprecation")
    public static void setupWindow(@NonNull Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    /**
     * Holds the screen in its current orientation (while the picture must not turn).
     */
    public static void suspendOverlay(@NonNull Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    /**
     * Lets the screen turn again, as the given requested orientation says.
     */
    public static void resumeOverlay(@NonNull Activity activity, int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Grows the view by the scale and back, to draw the eye to it.
     */
    @NonNull
    public static Animator pulseView(@NonNull View view, float scale) {
        final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scale, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scale, 1f));
        animator.setDuration(600);
        return animator;
    }
}
