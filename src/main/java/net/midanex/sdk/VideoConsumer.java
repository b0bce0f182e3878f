/*
 * Callbacks for a renderer bound to one call and one participant; participant() reports which
 * participant it is bound to, or null.
 */
package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Shows the video frames of one participant. */
public interface VideoConsumer {
    void onBind(@NonNull Call call, @NonNull Participant participant);

    void onUnbind();

    void onStart();

    void onStop();

    boolean isStarted();

    void onFrame(@NonNull Frame frame);

    @Nullable
    Participant participant();
}
