package net.midanex.sdk.event.call;

import androidx.annotation.NonNull;

import java.util.Arrays;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;

/**
 * Participants change event
 */
public final class ParticipantsEvent extends CallEvent {

    @NonNull
    private final Participant[] participants;

    /**
     * Participants event constructor
     *
     * @param call         call
     * @param participants changed participants
     */
    public ParticipantsEvent(@NonNull Call call, @NonNull Participant[] participants) {
        super(call);
        // Copies the array so later writes to the caller's array do not reach this event. A null
        // array throws here.
        this.participants = Arrays.copyOf(participants, participants.length);
    }

    /**
     * Get changed participants
     *
     * @return {@link Participant} array
     */
    @NonNull
    public Participant[] getParticipants() {
        return participants;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null entry and "[]" for an empty array.
        return "ParticipantsEvent{" +
                "call=" + call.getId() +
                ", participants=" + Arrays.toString(participants) +
                '}';
    }
}
