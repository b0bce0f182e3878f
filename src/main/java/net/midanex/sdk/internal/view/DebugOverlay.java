/*
 * Keeps a video view's diagnostic state and, while enabled, paints it as three yellow text lines:
 * the binding, whether it is started and sending, the frame, source and view sizes, and a measured
 * frame rate. Callers feed it through bind, start, stop and the size setters, count frames, and
 * call draw from the view's drawing pass.
 */
package net.midanex.sdk.internal.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;

/** Draws, when enabled, what a video view does: its call, sizes, state and frame rate. */
public class DebugOverlay {
    private final Paint paint = new Paint();
    @Nullable
    private View view;
    private boolean enabled;
    private String bound = "unbound";
    private boolean started;
    private boolean sending;
    private int frameWidth, frameHeight, sourceWidth, sourceHeight, viewWidth, viewHeight;
    private int frames;
    private float fps;
    /**
     * Start of the current frame-rate window, in elapsed-realtime milliseconds.
     */
    private long since = SystemClock.elapsedRealtime();

    public DebugOverlay() {
        paint.setColor(Color.YELLOW);
        paint.setTextSize(24f);
    }

    public void attach(@NonNull View view) {
        this.view = view;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void bind(@NonNull Call call) {
        bound = "call " + call.getId();
    }

    public void bind(@NonNull Call call, @NonNull Participant participant) {
        bound = "call " + call.getId() + " participant " + participant.getId();
    }

    /**
     * Clears the frame count and the shown rate along with the binding, so a new binding starts at
     * 0 fps.
     */
    public void unbind() {
        bound = "unbound";
        frames = 0;
        fps = 0;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        // Stopping also clears sending, so "sending" disappears until setSending(true) is called
        // again.
        started = false;
        sending = false;
    }

    /** Counts a received frame. */
    public void countFrame() {
        // The rate updates only on the first frame counted at least 1000 ms after the window
        // began. For example, 45 frames over 1500 ms give 45*1000/1500 = 30.0 fps, and then the
        // count restarts. While no frames arrive, the last rate stays shown.
        frames++;
        long now = SystemClock.elapsedRealtime();
        if (now - since >= 1000) {
            fps = frames * 1000f / (now - since);
            frames = 0;
            since = now;
        }
    }

    /** Records whether the last frame was sent, counting it when it was. */
    public void setSending(boolean sending) {
        this.sending = sending;
        if (sending) countFrame();
    }

    public void setFrameSize(int width, int height, boolean outgoing) {
        frameWidth = width;
        frameHeight = height;
    }

    public void setSourceSize(int width, int height) {
        sourceWidth = width;
        sourceHeight = height;
    }

    public void setViewSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    public void draw(@NonNull Canvas canvas) {
        if (!enabled) return;
        String[] lines = {
                bound + (started ? " started" : " stopped") + (sending ? " sending" : ""),
                "frame " + frameWidth + "x" + frameHeight + " source " + sourceWidth + "x" + sourceHeight,
                "view " + viewWidth + "x" + viewHeight + String.format(" %.1f fps", fps)};
        // Baselines fall at 28, 56 and 84 px from the top, 8 px in. The rate is formatted in the
        // default locale, so it may print a decimal comma.
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 8f, 28f * (i + 1), paint);
    }
}
