package net.midanex.sdk;

import androidx.annotation.NonNull;

/** Stand-in for the engine's native moderation actions: passes them to the engine stand-in. */
final class NativeActionDispatcher implements Participant.ActionDispatcher {
    @Override
    public void dispatch(@NonNull Participant.ParticipantAction action, int receiver) {
        DefaultNativeInterface.engine().dispatch(action, receiver);
    }
}
