package com.lanmezo.universal.internal.view;

import android.graphics.Point;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.midanex.sdk.internal.view.DebugOverlay;

/**
 * A video producer of the call screen whose frames can be held (paused) while it stays bound.
 */
public interface PausableVideoProducer {
    boolean isPaused();

    void pause();

    void resume();

    boolean isStarted();

    /** The size of the frames it produces, or null while unknown. */
    @Nullable
    Point getPreviewSize();

    @NonNull
    DebugOverlay getDebugOverlay();
}
