/*
 * The constructor posts the first capture to the main looper. Each run() then reposts itself every
 * 100 ms until release() sets the flag and removes the pending callback. A single bitmap is reused
 * across captures and is reallocated only when the scaled size changes. The listener hears of each
 * size change and of each frame the sink accepted.
 */
package net.midanex.sdk.core.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.ScreenshareTypes;

/**
 * Captures a view into a bitmap ten times a second on the main thread and hands each capture to
 * the screenshare sink, until released. Captures are at most 1280 pixels on their long side.
 */
public class ProducerHandler implements Runnable {
    private static final long INTERVAL_MS = 100;
    private static final int MAX_SIDE = 1280;

    public interface ProducerListener {
        void onScreenshareProducerSend();

        void onScreenshareProducerSize(int captureWidth, int captureHeight);

        void onScreenshareProducerSize(int viewWidth, int viewHeight, int captureWidth, int captureHeight);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    @Nullable
    private final ScreenshareTypes.FrameSink sink;
    @Nullable
    private ProducerListener listener;
    @Nullable
    private Bitmap bitmap;
    private boolean released;

    public ProducerHandler(@NonNull View view, @Nullable ScreenshareTypes.FrameSink sink) {
        this.view = view;
        this.sink = sink;
        // The first capture is scheduled as soon as the handler exists; no separate start call is
        // needed.
        handler.post(this);
    }

    public void setListener(@Nullable ProducerListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Guards a run that was already dequeued when release() removed the callbacks.
        if (released) return;
        int w = view.getWidth(), h = view.getHeight();
        if (w > 0 && h > 0 && sink != null) {
            // The long side is capped at 1280 and views are never upscaled. For example, a
            // 1920x1080 view gives scale 1280/1920 ≈ 0.667 and a 1280x720 capture, while an
            // 800x600 view keeps scale 1 and 800x600.
            float scale = Math.min(1f, MAX_SIDE / (float) Math.max(w, h));
            int cw = Math.round(w * scale), ch = Math.round(h * scale);
            // The bitmap is reused while the scaled size stays the same, so a new one is allocated
            // only after a resize.
            if (bitmap == null || bitmap.getWidth() != cw || bitmap.getHeight() != ch) {
                if (bitmap != null) bitmap.recycle();
                bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
                if (listener != null) listener.onScreenshareProducerSize(w, h, cw, ch);
            }
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas lets the view draw at its own size into the smaller bitmap.
            canvas.scale(scale, scale);
            view.draw(canvas);
            // onScreenshareProducerSend fires only when the sink took the frame, which happens
            // only while the call is sharing.
            if (sink.accept(bitmap) && listener != null) listener.onScreenshareProducerSend();
        }
        // Rescheduling also happens when the view has no size yet or there is no sink, so
        // capturing begins once the view is laid out.
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void release() {
        released = true;
        handler.removeCallbacks(this);
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
