package com.lanmezo.universal.media;

import android.net.Uri;

import androidx.annotation.Nullable;

/**
 * The outcome of saving a picture taken during the call.
 */
public class MediaSaveResult {

    public final boolean success;
    @Nullable
    public final Uri uri;

    MediaSaveResult(boolean success, @Nullable Uri uri) {
        this.success = success;
        this.uri = uri;
    }
}
