package com.sysabex.paycell;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ScheduledThreadPoolExecutor;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Stands in for the native GIF decoder of android-gif-drawable, which has no build for the host
 * JVM: a GIF drawable here is an empty, still picture that counts its loops as set.
 */
@Implements(GifDrawable.class)
public class ShadowGifDrawable {
    private int loopCount;
    private boolean running;

    @Implementation
    protected void __constructor__(@ClassName("pl.droidsonroids.gif.GifInfoHandle") Object handle, GifDrawable oldDrawable,
            ScheduledThreadPoolExecutor executor, boolean renderingTriggeredOnDraw) {
    }

    @Implementation
    protected void __constructor__(Resources resources, int id) {
    }

    /** The decoder's handle, opened on no native library. */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
    public static class ShadowGifInfoHandle {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(AssetFileDescriptor descriptor) {
        }
    }

    @Implementation
    protected void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Implementation
    protected int getLoopCount() {
        return loopCount;
    }

    @Implementation
    protected void start() {
        running = true;
    }

    @Implementation
    protected void stop() {
        running = false;
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }

    @Implementation
    protected boolean setVisible(boolean visible, boolean restart) {
        running = visible;
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas) {
    }

    @Implementation
    protected int getIntrinsicWidth() {
        return 1;
    }

    @Implementation
    protected int getIntrinsicHeight() {
        return 1;
    }

    @Implementation
    protected int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Implementation
    protected void onBoundsChange(Rect bounds) {
    }

    @Implementation
    protected boolean isStateful() {
        return false;
    }

    @Implementation
    protected boolean onStateChange(int[] state) {
        return false;
    }

    @Implementation
    protected void invalidateSelf() {
    }

    @Implementation
    protected void setAlpha(int alpha) {
    }

    @Implementation
    protected void setColorFilter(ColorFilter filter) {
    }

    @Implementation
    public String toString() {
        return "GifDrawable";
    }
}
