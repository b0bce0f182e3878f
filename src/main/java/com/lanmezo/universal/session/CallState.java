package com.lanmezo.universal.session;

import android.location.Location;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.internal.ui.ShareType;

/**
 * This side's state of the current call, kept across the call screen's restarts.
 */
public class CallState {

    /**
     * A video being played into the call: what, where and whether paused.
     */
    public static class PlayerState {
        public Uri uri;
        public int position;
        public boolean paused;
    }

    @Nullable
    public ShareType shareType;
    @Nullable
    public String webUrl;
    @Nullable
    public Uri imageUri;
    @Nullable
    public Location location;
    @Nullable
    public Object callback;
    public boolean cameraRestartPending;
    public boolean held;
    public boolean waitingForDevice;
    @Nullable
    public PlayerState playerState;
    public boolean pictureRequested;
    public boolean photoRequested;
    public boolean videoPickerOpen;
    public boolean locationRequested;
    public boolean screencastRequested;
    @Nullable
    public Proposition pendingProposition;
}
