package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;

/**
 * Participant change event
 */
public final class ParticipantEvent extends CallEvent {

    /**
     * A single participant whose state changed. ParticipantsEvent carries several.
     */
    @NonNull
    private final Participant participant;

    /**
     * Participant event constructor
     *
     * @param call        call
     * @param participant changed participant
     */
    public ParticipantEvent(Call call, @NonNull Participant participant) {
        // super(call) must come first, as Java requires.
        super(call);
        this.participant = participant;
    }

    /**
     * Get changed participant
     *
     * @return {@link Participant}
     */
    @NonNull
    public Participant getParticipant() {
        return participant;
    }

    @Override
    public String toString() {
        // Prints the call ID and the participant's own toString.
        return "ParticipantEvent{" +
                "call=" + call.getId() +
                ", participant=" + participant +
                '}';
    }
}
