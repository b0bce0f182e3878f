package com.lanmezo.universal.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Shows and hides the system bars of a full-screen activity (hiding them again after a delay),
 * and tells its listener when they come and go.
 */
public class SystemUiHelper {

    /** Hide the navigation bar too (touch screens bring it back with a swipe). */
    public static final int FLAG_HIDE_NAVIGATION = 1;
    /** Immersive: hidden bars stay hidden while the user interacts. */
    public static final int FLAG_IMMERSIVE = 2;

    public interface Listener {
        void onSystemUiVisible(boolean visible);
    }

    @NonNull
    private final View decor;
    private final int flags;
    @NonNull
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = this::hide;
    private boolean visible = true;

    public SystemUiHelper(@NonNull Activity activity, int flags, int initialUiFlags, @NonNull Listener listener) {
        this.decor = activity.getWindow().getDecorView();
        this.flags = flags;
        this.listener = listener;
        decor.setOnSystemUiVisibilityChangeListener(vis -> {
            if ((vis & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                setVisible(true);
            }
        });
        decor.setSystemUiVisibility(initialUiFlags);
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        cancelHide();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setVisible(true);
    }

    @SuppressWarnings("deprecation")
    public void hide() {
        cancelHide();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
            ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if ((flags & FLAG_IMMERSIVE) != 0) {
            ui |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(ui);
        setVisible(false);
    }

    public void hideAfter(long millis) {
        cancelHide();
        handler.postDelayed(hideRunnable, millis);
    }

    public void cancelHide() {
        handler.removeCallbacks(hideRunnable);
    }

    public void release() {
        cancelHide();
    }

    private void setVisible(boolean value) {
        if (visible != value) {
            visible = value;
            listener.onSystemUiVisible(value);
        }
    }
}
