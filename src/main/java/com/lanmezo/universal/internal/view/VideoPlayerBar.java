/*
 * Shows a playback bar with a play/pause button and a seek bar for a MediaPlayerController, fading
 * it in on show and out on hide. While the bar is shown, PlaybackHandler refreshes the button and
 * progress and reschedules itself for the next whole second of playback; hide and seek-bar
 * dragging stop that loop. Seek bar progress is read and written as per-mille of the duration.
 * setMediaPlayerController must be called before show or the play button is used, because those
 * paths call the controller without a null check.
 */
package com.lanmezo.universal.internal.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatImageView;

import java.lang.ref.WeakReference;

import com.lanmezo.universal.R;

public class VideoPlayerBar extends LinearLayout {

    /**
     * Notified at the end of every show call, including repeat calls while the bar is already
     * shown.
     */
    public interface ShowListener {
        void onShown();
    }

    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5F);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5F);

    private SeekBar progressBar;
    private AppCompatImageView playPauseButton;
    MediaPlayerController mediaController;
    /**
     * True while the user drags the seek bar; it stops progress sync, blocks hide and keeps the
     * refresh loop from rescheduling.
     */
    boolean seeking;
    PlaybackHandler handler;
    private boolean shown;
    private ShowListener callback;

    public VideoPlayerBar(Context context) {
        super(context);
        initViews();
    }

    public void setCallback(ShowListener callback) {
        this.callback = callback;
    }

    public void setMediaPlayerController(MediaPlayerController mediaController) {
        this.mediaController = mediaController;
    }

    /**
     * Updates the button right after the toggle instead of waiting for the next refresh tick.
     */
    final void togglePlayback() {
        if (mediaController.isPlaying()) {
            mediaController.pause();
        } else {
            mediaController.resume();
        }

        updatePlayPauseState();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.universal_view_video_player_bar, this, true);

        playPauseButton = findViewById(R.id.universal_video_player_play_pause);
        playPauseButton.setOnClickListener(v -> togglePlayback());

        progressBar = findViewById(R.id.universal_video_player_progress);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mediaController != null) {
                    // The long product avoids int overflow: a 3,600,000 duration at progress 750
                    // multiplies to 2.7 billion, above the int range, and seeks to 2,700,000.
                    mediaController.seekTo((int) ((long) mediaController.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                if (mediaController != null) {
                    mediaController.startSeek();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                // show restarts the refresh loop, which stopped rescheduling while seeking.
                show();
            }
        });

        // No handler is created in the layout editor.
        if (isInEditMode()) {
            return;
        }

        handler = new PlaybackHandler(this);
    }

    final void updatePlayPauseState() {
        // Activated means not playing.
        playPauseButton.setActivated(!mediaController.isPlaying());
    }

    /**
     * Returns the position used for the refresh delay, or 0 when there is no controller or the
     * user is seeking. A zero duration sets progress to 0 instead of dividing; position 45,000 of
     * 90,000 gives 1000 * 45,000 / 90,000 = 500.
     */
    final int syncProgress() {
        if (mediaController != null && !seeking) {
            final int position = mediaController.getCurrentPosition();
            final int duration = mediaController.getDuration();

            if (duration > 0) {
                long pos = (1000L * position / duration);
                progressBar.setProgress((int) pos);
            } else {
                progressBar.setProgress(0);
            }

            return position;
        }
        return 0;
    }

    public boolean isBarShown() {
        return shown;
    }

    /**
     * Progress is synced only on the hidden-to-shown change, but a refresh message is sent on
     * every call. setListener(null) drops the hide listener, so a fade-out still running cannot
     * set GONE after this fade-in.
     */
    public void show() {
        if (!shown) {
            syncProgress();
            shown = true;
        }

        updatePlayPauseState();
        handler.sendEmptyMessage(1);

        animate()
                .setListener(null)
                .alpha(1)
                .setInterpolator(DECELERATE_INTERPOLATOR)
                .start();

        setVisibility(View.VISIBLE);

        if (callback != null) {
            callback.onShown();
        }
    }

    public VideoPlayerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Ignored while hidden or while the user drags; removing message 1 stops the refresh loop, and
     * visibility becomes GONE only when the fade ends.
     */
    public void hide() {
        if (!shown || seeking) {
            return;
        }

        handler.removeMessages(1);
        shown = false;

        animate()
            .alpha(0)
            .setInterpolator(ACCELERATE_INTERPOLATOR)
            .setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                }
            })
            .start();
    }

    public VideoPlayerBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Holds the bar through a WeakReference, so queued messages do not keep a discarded bar alive.
     */
    static class PlaybackHandler extends Handler {
        private final WeakReference<VideoPlayerBar> barRef;

        public PlaybackHandler(VideoPlayerBar bar) {
            this.barRef = new WeakReference<>(bar);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Clears other pending refreshes so at most one is queued at a time.
                removeMessages(1);

                final VideoPlayerBar bar = barRef.get();
                if (bar == null) {
                    return;
                }

                bar.updatePlayPauseState();

                final int pos = bar.syncProgress();

                if (!bar.seeking && bar.shown) {
                    msg = obtainMessage(1);
                    // wait until the next full second of playback
                    final int delay = 1000 - (bar.mediaController.isPlaying() ? pos % 1000 : 0);
                    // At position 12,300 while playing, the next tick comes 1000 - 300 = 700
                    // later; while paused the delay is a flat 1000.
                    sendMessageDelayed(msg, delay);
                }
            }
        }
    }

}
