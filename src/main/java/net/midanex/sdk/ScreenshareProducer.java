package net.midanex.sdk;

import androidx.annotation.NonNull;

/** The source of the screenshare frames the call sends. */
public interface ScreenshareProducer {
    void onBind(@NonNull Call call, @NonNull ScreenshareTypes.FrameSink sink);

    void onStart();

    void onStop();

    void onUnbind();

    boolean isStarted();
}
