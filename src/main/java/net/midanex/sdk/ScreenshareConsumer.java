package net.midanex.sdk;

import androidx.annotation.NonNull;

/** Shows the remote party's screenshare frames. */
public interface ScreenshareConsumer {
    void onBind(@NonNull Call call);

    void onUnbind();

    void onStart();

    void onStop();

    boolean isStarted();

    void onFrame(@NonNull Frame frame);
}
