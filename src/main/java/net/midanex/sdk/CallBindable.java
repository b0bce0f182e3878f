package net.midanex.sdk;

import androidx.annotation.NonNull;

/** A video producer: the source of the frames the call sends. */
public interface CallBindable {
    void onBind(@NonNull Call call, @NonNull ScreenshareTypes.VideoFrameSink sink);

    void onStart();

    void onStop();

    void onUnbind();

    boolean isStarted();
}
