package com.lanmezo.universal.internal.view;

/**
 * A media player the video player bar drives.
 */
public interface MediaPlayerController {
    boolean isPlaying();

    void pause();

    void resume();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int position);

    /**
     * The user starts dragging the progress bar.
     */
    void startSeek();
}
